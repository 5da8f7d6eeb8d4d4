/*
 * Holds two strings and a mutable ArrayList of SiftCategory filter entries.
 */
package cn.com.dordanor.gj.entities

open class BalanceFilterBean(val GJCurrency: String,
                        val money:String,
                        val siftCategory: ArrayList<SiftCategory>)
