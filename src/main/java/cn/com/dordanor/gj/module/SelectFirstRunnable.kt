/*
 * Checks typeGroup's first button and sets CategoryId from buyCarMenuEntities[0], the entry
 * MenuCallback prepends. Checking the button also fires any change listener registered on the
 * group.
 */
package cn.com.dordanor.gj.module

import android.widget.RadioButton
import android.widget.RadioGroup
import cn.com.dordanor.gj.R

internal class SelectFirstRunnable(private val callback: MenuCallback) : Runnable {
    override fun run() {
        val childAt = callback.fragment.view!!.findViewById<RadioGroup>(R.id.typeGroup).getChildAt(0)
        (childAt as RadioButton).isChecked = true
        callback.fragment.CategoryId = callback.fragment.buyCarMenuEntities[0].categoryId
    }
}
