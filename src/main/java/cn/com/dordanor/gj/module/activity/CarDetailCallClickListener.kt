/*
 * Forwards a confirm-dialog click to the activity's phoneCallConfirm with its mobile number.
 */
package cn.com.dordanor.gj.module.activity

import android.view.View

internal class CarDetailCallClickListener(private val callback: CarDetailCallAction) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.activity.phoneCallConfirm(callback.activity.mobile)
    }
}
