/*
 * Adds an expiry date and an amount due to KeyAndValueBean, both starting empty.
 */
package cn.com.dordanor.gj.entities

open class RechargeVipPriceBean : KeyAndValueBean() {

    //到期时间
    var expiredDate: String = ""

    //待付金额
    var payMoney: String = ""

}
