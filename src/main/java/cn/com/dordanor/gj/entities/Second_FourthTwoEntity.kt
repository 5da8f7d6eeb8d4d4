package cn.com.dordanor.gj.entities

/**
 * An option of a filter group of assets/filters.json; isSelect is client-side state.
 */
class Second_FourthTwoEntity {
    var ID: String = ""
    var name: String = ""
    var isSelect: Boolean = false
}
