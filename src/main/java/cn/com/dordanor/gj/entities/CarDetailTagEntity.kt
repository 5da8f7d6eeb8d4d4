package cn.com.dordanor.gj.entities

import android.support.annotation.DrawableRes

/**
 * A tag of the machine detail: its icon and its text.
 */
class CarDetailTagEntity(var isShow: Boolean, @DrawableRes var img: Int, var name: String)
