package cn.com.dordanor.gj.entities

import com.alibaba.fastjson.annotation.JSONField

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
    // fastjson fills it through its setter, setIncome, which it would match to "income"
    @set:JSONField(name = "isIncome")
    var isIncome: String? = null
}
