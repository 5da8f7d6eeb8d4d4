package cn.com.dordanor.gj.module.activity

import android.content.DialogInterface

/**
 * Passed to the not-enough-score dialog, where dismissal needs no follow-up.
 */
internal class CarDetailDismissListener : DialogInterface.OnDismissListener {

    // Nothing to do when the dialog is dismissed.
    override fun onDismiss(dialog: DialogInterface) {}
}
