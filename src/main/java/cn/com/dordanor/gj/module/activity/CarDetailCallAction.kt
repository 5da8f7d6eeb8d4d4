/*
 * Chooses how a call from CarDetailActivity goes on, based on the PhoneCallBean state. It shows a
 * not-enough-score dialog, places a direct call, or shows a confirm dialog whose click goes
 * through CarDetailCallClickListener.
 */
package cn.com.dordanor.gj.module.activity

import cn.com.dordanor.gj.entities.PhoneCallBean
import cn.com.dordanor.gj.utils.DialogUtils

internal class CarDetailCallAction(val activity: CarDetailActivity, private val bean: PhoneCallBean?) : () -> Unit {

    override fun invoke() {
        // A null bean or any other state matches no branch, so nothing happens.
        if ("0" == bean?.state) {//无积分
            DialogUtils.ScoreNotEnough(activity, CarDetailDismissListener())
        } else if ("1" == bean?.state) {//还有积分
            // roleIdentity "3" skips the score confirmation even when score remains.
            if (activity.response?.info?.roleIdentity == "3") {
                DialogUtils.CallPhone(activity, activity.mobile)
            } else {
                DialogUtils.PhoneCall(activity, activity.mobile, bean!!.Integral, CarDetailCallClickListener(this))
            }
        } else if ("2" == bean?.state) {//不用弹框直接拨打
            DialogUtils.CallPhone(activity, activity.mobile)
        }
    }
}
