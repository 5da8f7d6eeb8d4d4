/*
 * Extends KeyAndValueBean through its empty constructor, so key and value start empty and isCheck
 * false, then adds thirteen string fields, all defaulting to empty.
 */
package cn.com.dordanor.gj.entities

open class RechargeVipBean : KeyAndValueBean() {

    var id: String = ""
    var title: String = ""
    var integral: String = ""
    var discount: String = ""
    var memberDiscount: String = ""
    var money: String = ""
    var year: String = ""
    var description: String = ""
    var original_money: String = ""
    var month: String = ""
    var useRedEnvelope: String = ""
    var expireDate: String = ""//		String		会员过期时间
    var remainDay: String = ""//		String		剩余天数
}
