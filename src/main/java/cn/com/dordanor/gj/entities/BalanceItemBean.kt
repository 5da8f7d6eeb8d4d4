/*
 * One row of four read-only strings; isIncrease is text, not a Boolean.
 */
package cn.com.dordanor.gj.entities

open class BalanceItemBean(
        val title: String,
        val date: String,
        val count: String,
        val isIncrease:String)
