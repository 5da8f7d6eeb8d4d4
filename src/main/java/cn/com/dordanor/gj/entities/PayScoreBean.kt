package cn.com.dordanor.gj.entities

/**
 * Fields start as empty strings, and ischeck starts false for every option.
 */
open class PayScoreBean {
    //是否是当前点击
    var ischeck: Boolean = false
    //价格
    var price: String = ""
    //积分
    var integral: String = ""
    //id
    var id: String = ""
}
