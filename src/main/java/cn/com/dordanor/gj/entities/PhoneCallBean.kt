/*
 * Four mutable strings; state starts as "0" and the others start empty.
 */
package cn.com.dordanor.gj.entities

class PhoneCallBean {
    var state: String = "0"
    var Integral: String = ""
    var isRemind: String = ""
    var remindDays: String = ""
}
