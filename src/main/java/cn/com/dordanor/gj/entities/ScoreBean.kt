package cn.com.dordanor.gj.entities

/**
 * 我的积分bean
 */
open class ScoreBean {
    //总积分
    var sumIntegral: String? = null
    //收入积分
    var incomeIntegral: String? = null
    //消费积分
    var expendIntegral: String? = null
}
