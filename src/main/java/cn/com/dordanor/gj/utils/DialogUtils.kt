/*
 * Builds and shows the app's pop-up dialogs: call confirmations, a plain warning, point-cost and
 * point-reward notices, a not-enough-points prompt, a confirm-or-cancel prompt and a disclaimer.
 * Each function creates its own dialog, wires its buttons to dismiss it, start another activity or
 * call back to the caller, and then shows it. No function waits for the user's choice. Only Call
 * and Warning share state, through the dialog field. PhoneCall reads the user from
 * MyApplication.getUser_2() while it builds the dialog, and disclaimer stores a flag through
 * SPUtils.
 */
package cn.com.dordanor.gj.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.UserInfo
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.module.RechargeVipActivity
import cn.com.dordanor.gj.module.activity.EarnScoreActivity
import cn.com.dordanor.gj.module.activity.PayScoreActivity
import cn.com.dordanor.gj.widget.MyWebView

import com.blankj.utilcode.util.SPUtils
import com.common.controls.dialog.CommonDialogFactory
import com.common.controls.dialog.CoreDialog
import com.common.controls.dialog.ICommonDialog
import com.flyco.roundview.RoundTextView
import com.jude.utils.R as JudeR

import java.util.regex.Pattern

/**
 * Because this is a Kotlin object, callers use DialogUtils.X with no instance, and the dialog
 * field is shared by the whole process.
 */
object DialogUtils {

    /**
     * Call and Warning both reassign this shared dialog. Their button lambdas hold the dialog
     * they created, so each acts on its own dialog, not on whichever was created last.
     */
    lateinit var dialog: ICommonDialog

    /**
     * If str is empty, this shows a toast and returns without a dialog. For example, "(021)
     * 555-12" becomes "02155512". If str has no digits at all, the dialog still opens with the
     * no-phone title, and its OK button only shows a toast.
     */
    fun Call(context: Activity, str: String) {
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show()
            return
        }
        // keep only the digits of the given number
        val number = str.replace(Pattern.compile("[^0-9]").toRegex(), "").trim { it <= ' ' }
        val callDialog = CommonDialogFactory.createDialogByType(context, 1)
        dialog = callDialog
        dialog.setTitleText(if (TextUtils.isEmpty(number)) "暂无电话" else number)
        dialog.setCancelBtn("取消", android.view.View.OnClickListener { callDialog.dismiss() })
        dialog.setOkBtn("拨打", android.view.View.OnClickListener {
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(context, "暂无可拨打号码", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            val intent = Intent(
                "android.intent.action.CALL",
                Uri.parse("tel:$number")
            )
            // Without the CALL_PHONE permission, the click returns before the call starts and the
            // dialog stays open. Nothing here asks for the permission.
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) return@OnClickListener
            context.startActivity(intent)
            callDialog.dismiss()
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * There is no early return, so the dialog always shows. An empty str gets the fallback title
     * instead of a blank one.
     */
    fun Warning(context: Context, str: String) {
        val warningDialog = CommonDialogFactory.createDialogByType(context, 4)
        dialog = warningDialog
        dialog.setTitleText(if (TextUtils.isEmpty(str)) "空空如也" else str)
        dialog.setOkBtn("确定", android.view.View.OnClickListener { warningDialog.dismiss() })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Returns without showing anything when score is empty. That includes the default value, so
     * callers must pass a score to get the dialog. An empty phone shows a toast and returns. This
     * function only shows the cost; the actual call or charge is left to listener, which runs when
     * bt_call is tapped.
     */
    fun PhoneCall(context: BaseActivity, phone: String, score: String = "", listener: android.view.View.OnClickListener) {

        if (score.isEmpty()) return

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show()
            return
        }

        // keep only the digits of the given number
        val number = phone.replace(Pattern.compile("[^0-9]").toRegex(), "").trim { it <= ' ' }

        val view = android.view.View.inflate(context, R.layout.dialog_call, null)
        val dialog = CoreDialog(context, R.style.dialog, view, true)
        dialog.setPosition(Gravity.CENTER, 0, 0)
        dialog.setCanceledOnTouchOutside(true)
        view.findViewById<TextView>(R.id.tv_title).text = if (TextUtils.isEmpty(number)) "暂无电话" else "查看电话将扣除${score}个积分"
        view.findViewById<ImageView>(R.id.tv_close).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                dialog.dismiss()
            }
        })

        // The gain button's text changes only for a non-VIP user whose integral sum is not the
        // string "0". In every other case it keeps the text from the layout. Both checks compare
        // strings exactly.
        if (MyApplication.getUser_2().isVIP == "0"  && "0" != MyApplication.getUser_2().getSumIntegral()) {

            val gain = view.findViewById<RoundTextView>(R.id.gain)
            gain.text = "去获取"

        }

        // Only carDealerState "3" together with a non-VIP user gets the restore text. Every other
        // combination, VIP users included, gets the generic text.
        if ("3" == MyApplication.getUser_2().carDealerState && MyApplication.getUser_2().isVIP == "0") {

            view.findViewById<TextView>(R.id.btn_des).text = "恢复使用车商认证VIP会员"

        } else {

            view.findViewById<TextView>(R.id.btn_des).text = "成为VIP会员可获得更多积分！"
        }

        view.findViewById<RoundTextView>(R.id.gain).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                // Login is checked first, so a logged-out user goes to the login screen even if
                // isVIP is "0". Only a logged-in VIP reaches EarnScoreActivity.
                when {
                    !MyApplication.checkUserLogin() -> context.startActivity(Intent(context, LoginActivity::class.java))
                    MyApplication.getUser_2().isVIP == "0" -> context.startActivity(Intent(context, RechargeVipActivity::class.java))
                    else -> context.startActivity(Intent(context, EarnScoreActivity::class.java))
                }
            }
        })

        view.findViewById<RoundTextView>(R.id.call_known).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                val intent = Intent(context, MyWebView::class.java)
                intent.putExtra("title", "积分规则")
                intent.putExtra("url", Urls.integral)
                context.startActivity(intent)
            }
        })

        // The apply link gets its click listener only inside this callback, and only when userInfo
        // is non-null. Until then, or if the callback gets null, tapping it does nothing. The
        // show() call below does not wait for this callback.
        DataCtrlClass.userInfo(context) { userInfo: UserInfo? ->

            if (userInfo == null) return@userInfo
            val state = userInfo!!.getCarDealerState()
            val identity = userInfo!!.getRoleIdentity()
            view.findViewById<TextView>(R.id.dialog_cheshang_apply).setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View) {

                    if (!MyApplication.checkUserLogin()) {
                        context.startActivity(Intent(context, LoginActivity::class.java))
                    } else {
                        context.startActivity(Intent(context, RechargeVipActivity::class.java))
                    }
                }
            })
        }

        view.findViewById<RelativeLayout>(R.id.bt_call).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                // listener runs before dismiss, so it receives the tapped bt_call view while the
                // dialog is still on screen.
                listener.onClick(v)
                dialog.dismiss()
            }
        })

        dialog.show()

    }

    /**
     * An empty score shows nothing, and then listener never fires. listener is set as the dismiss
     * listener, so it runs on every close: the close icon, a tap outside, or any other dismiss.
     */
    fun registerDialog(context: Context, score: String, listener: DialogInterface.OnDismissListener) {

        if (score.isEmpty()) return
        val view = View.inflate(context, R.layout.dialog_register, null)
        val dialog = CoreDialog(context, R.style.dialog, view, true)
        dialog.setPosition(Gravity.CENTER, 0, 0)
        dialog.setCanceledOnTouchOutside(true)
        view.findViewById<TextView>(R.id.score).text = score
        view.findViewById<ImageView>(R.id.close).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                dialog.dismiss()
            }
        })

        dialog.setOnDismissListener(listener)
        dialog.show()
    }

    /**
     * Follows the same flow as registerDialog, using the release layout and a suffixed score text.
     */
    fun releaseDialog(context: Context, score: String, listener: DialogInterface.OnDismissListener) {

        if (score.isEmpty()) return
        val view = View.inflate(context, R.layout.dialog_release, null)
        val dialog = CoreDialog(context, R.style.dialog, view, true)
        dialog.setPosition(Gravity.CENTER, 0, 0)
        dialog.setCanceledOnTouchOutside(true)
        // For example, score "20" is shown as "20个积分~".
        view.findViewById<TextView>(R.id.score).text = "$score" + "个积分~"
        view.findViewById<ImageView>(R.id.close).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                dialog.dismiss()
            }
        })

        dialog.setOnDismissListener(listener)
        dialog.show()
    }

    /**
     * Unlike the score dialogs, this one has no input check and always shows. bt_left, bt_right
     * and known only start activities and do not dismiss, so the dialog is still open when the
     * user comes back. Only img_close or a tap outside dismisses it and triggers listener.
     */
    fun ScoreNotEnough(context: Context, listener: DialogInterface.OnDismissListener) {

        val view = View.inflate(context, R.layout.dialog_not_enough, null)
        val dialog = CoreDialog(context, R.style.dialog, view, true)
        dialog.setPosition(Gravity.CENTER, 0, 0)
        dialog.setCanceledOnTouchOutside(true)

        view.findViewById<TextView>(R.id.bt_left).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                context.startActivity(Intent(context, PayScoreActivity::class.java))
            }
        })

        view.findViewById<TextView>(R.id.bt_right).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                when {
                    // A logged-out user is sent to login instead of EarnScoreActivity.
                    !MyApplication.checkUserLogin() -> context.startActivity(Intent(context, LoginActivity::class.java))
                    else -> context.startActivity(Intent(context, EarnScoreActivity::class.java))
                }
            }
        })

        view.findViewById<RoundTextView>(R.id.known).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                val intent = Intent(context, MyWebView::class.java)
                intent.putExtra("title", "积分规则")
                intent.putExtra("url", Urls.integral)
                context.startActivity(intent)
            }
        })

        view.findViewById<ImageView>(R.id.img_close).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                dialog.dismiss()
            }
        })

        dialog.setOnDismissListener(listener)
        dialog.show()
    }

    /**
     * listener runs only when bt_left is tapped, and only after the dismiss. bt_right, img_close
     * and a tap outside all close the dialog without calling it.
     */
    fun passDate(context: Context, str: String, listener: (() -> Unit)) {

        val view = View.inflate(context, R.layout.dialog_passdate, null)
        val dialog = CoreDialog(context, R.style.dialog, view, true)
        dialog.setPosition(Gravity.CENTER, 0, 0)
        dialog.setCanceledOnTouchOutside(true)
        view.findViewById<TextView>(R.id.title).text = str

        view.findViewById<TextView>(R.id.bt_left).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {

                dialog.dismiss()
                listener()
            }
        })

        view.findViewById<TextView>(R.id.bt_right).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                dialog.dismiss()

            }
        })

        view.findViewById<ImageView>(R.id.img_close).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                dialog.dismiss()
            }
        })

        dialog.show()

    }

    /**
     * Taps outside are turned off, so bt_close is the only button that closes this dialog.
     */
    fun disclaimer(context: BaseActivity) {
        val view = View.inflate(context, R.layout.dialog_disclaimer, null)
        val dialog = CoreDialog(context, R.style.dialog, view, true)
        dialog.setPosition(Gravity.CENTER, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        // CallPhone opens a second dialog on top, and the disclaimer stays open underneath it.
        view.findViewById<TextView>(R.id.tv_phone).setOnClickListener { CallPhone(context, "400-0000-000") }
        view.findViewById<RoundTextView>(R.id.bt_close).setOnClickListener {

            // The flag is written only if the checkbox is ticked at close time. Closing with it
            // unticked leaves any value already stored in the "disclaimer" preferences file
            // unchanged.
            if (view.findViewById<CheckBox>(R.id.checkbox).isChecked) {
                SPUtils.getInstance("disclaimer").put("disclaimer", true)
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Uses a plain AlertDialog instead of CoreDialog. Unlike Call, it does not strip non-digit
     * characters from mobile before dialing.
     */
    fun CallPhone(context: BaseActivity, mobile: String) {
        val dialog = AlertDialog.Builder(context).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_shanchu, null)
        // show() runs first, so the AlertDialog sets up its own content on first show.
        // setContentView then replaces that content with view. In the reverse order, that
        // first-show setup would override view.
        dialog.show()
        dialog.setContentView(view)
        // The title id comes from the com.jude.utils R class, not the app's R, so dialog_shanchu
        // must use that id.
        val title = view.findViewById<TextView>(JudeR.id.title)
        if (TextUtils.isEmpty(mobile)) {
            title.text = "没有电话"
        } else {
            title.text = mobile
        }
        val queding = view.findViewById<TextView>(R.id.queding)
        queding.text = "呼叫"
        val quxiao = view.findViewById<TextView>(R.id.quxiao)
        quxiao.setOnClickListener { dialog.dismiss() }
        queding.setOnClickListener {
            // With an empty mobile, the title already shows the fallback text. The call button
            // only shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.show(context, "暂无可拨打号码")
                return@setOnClickListener
            }
            val intent = Intent(
                "android.intent.action.CALL",
                Uri.parse("tel:$mobile")
            )
            // The dialog is dismissed as soon as the intent has been passed to callPhoneWithCheck,
            // whatever that method then does.
            context.callPhoneWithCheck(intent, false)
            dialog.dismiss()
        }
    }
}
