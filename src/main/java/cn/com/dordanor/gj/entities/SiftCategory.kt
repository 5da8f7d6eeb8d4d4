/*
 * Read-only pair of two strings, cid and cname, listed inside BalanceFilterBean.
 */
package cn.com.dordanor.gj.entities

open class SiftCategory(val cid: String,
                  val cname: String)
