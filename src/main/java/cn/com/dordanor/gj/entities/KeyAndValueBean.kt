/*
 * Mutable key/value pair with a check flag; the empty constructor leaves both strings empty.
 */
package cn.com.dordanor.gj.entities

open class KeyAndValueBean {
    var key: String = ""
    var value: String = ""
    var isCheck: Boolean = false

    constructor(key: String, value: String) {
        this.key = key
        this.value = value
    }

    constructor()
}
