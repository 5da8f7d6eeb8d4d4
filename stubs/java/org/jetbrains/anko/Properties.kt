// Stand-in for the view properties and dimensions of org.jetbrains.anko (Anko 0.10, not served by
// any registry). The properties that can only be set throw when read.
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

/**
 * Reading one of these properties compiles here and throws UnsupportedOperationException at run
 * time; Anko marks such getters deprecated at error level, so there the read does not compile.
 */
private fun noGetter(): Nothing = throw UnsupportedOperationException("this property can only be set")

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

var View.padding: Int
    get() = noGetter()
    set(v) = setPadding(v, v, v, v)

var View.verticalPadding: Int
    get() = noGetter()
    set(v) = setPadding(paddingLeft, v, paddingRight, v)

var View.horizontalPadding: Int
    get() = noGetter()
    set(v) = setPadding(v, paddingTop, v, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    get() = noGetter()
    set(v) {
        topMargin = v
        bottomMargin = v
    }

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = noGetter()
    set(v) {
        leftMargin = v
        rightMargin = v
    }
