/*
 * One read-only row of six strings: id, header URL, name, date, count, currency.
 */
package cn.com.dordanor.gj.entities

open class PlaceItemBean(
        val id: String,
        val headerUrl: String,
        val name: String,
        val date: String,
        val count: String,
        val GJCurrency: String)
