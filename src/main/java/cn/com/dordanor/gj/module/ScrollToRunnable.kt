/*
 * Scrolls the strip so the child at index i1 sits 75dp past the left edge. For example, a left of
 * 300px at density 2 gives a target of 300 − 150 = 150.
 */
package cn.com.dordanor.gj.module

import android.widget.HorizontalScrollView
import android.widget.RadioGroup
import cn.com.dordanor.gj.R
import com.jude.utils.JUtils

internal class ScrollToRunnable(private val listener: CategoryCheckedListener, private val radioGroup: RadioGroup, private val i1: Int) : Runnable {
    override fun run() {
        listener.fragment.view!!.findViewById<HorizontalScrollView>(R.id.HorizontalScrollView).smoothScrollTo(radioGroup.getChildAt(i1).left - JUtils.dip2px(75f), 0)
    }
}
