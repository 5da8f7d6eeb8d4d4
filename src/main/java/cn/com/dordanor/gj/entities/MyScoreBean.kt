package cn.com.dordanor.gj.entities

/**
 * Every field is nullable and starts null, so check each one before use.
 */
open class MyScoreBean {
    //来源
    var source: String? = null
    //积分
    var integral: String? = null
    //日期
    var addDate: String? = null
    //是否是收入
    var isIncome: String? = null
}
