/*
 * Holds three nullable strings, all null until set; content holds announcement text.
 */
package cn.com.dordanor.gj.entities

open class NewsBean {
    var name:String? = null
    var money:String? = null
    //公告内容
    var content:String? = null
}
