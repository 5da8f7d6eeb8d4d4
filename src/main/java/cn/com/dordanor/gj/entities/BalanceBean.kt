/*
 * Pairs a statistic string with a read-only list of BalanceItemBean rows.
 */
package cn.com.dordanor.gj.entities

open class BalanceBean(val statistic: String,
                  val list: List<BalanceItemBean>)
