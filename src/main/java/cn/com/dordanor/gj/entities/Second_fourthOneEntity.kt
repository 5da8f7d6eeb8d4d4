package cn.com.dordanor.gj.entities

/**
 * A filter group of assets/filters.json (0 price, 1 tonnage with ID "5", 2 hours, 3 years) with
 * its options; selectFilter is the option the user picked.
 */
class Second_fourthOneEntity {
    var ID: String = ""
    var name: String = ""
    var selectFilter: String? = null
    var subSift: List<Second_FourthTwoEntity> = ArrayList()
}
