/*
 * Holds a level, a referral count and a coin amount, each starting empty.
 */
package cn.com.dordanor.gj.entities

class PlaceBean {
    //级别
    var popGrade: String = ""
    //推荐人数（会员）
    var popCount: String = ""
    //广积币
    var popGJCurrency: String = ""
}
