/*
 * Shows the user's rights screen and starts one of two certification flows. initData reads four
 * string extras from the launching intent. The role value decides which of the two click rows get
 * this activity as listener and what text they show. Rights text is then loaded from
 * DataCtrlClass.MyRights. In onClick, an applyCertificationState of "1" opens the matching
 * application screen; any other value first asks, through dialog, for personal certification.
 */
package cn.com.dordanor.gj.activity

import android.app.AlertDialog
import android.content.Intent
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import kotlinx.android.synthetic.main.activity_rights.*

/**
 * 我的权益
 */
class MineRightsActivity : BaseTitleActivity(), View.OnClickListener {

    // Set only in initData from intent extras; onClick compares it with "1" to decide whether
    // personal certification is done.
    private var applyCertificationState = ""
    private var carDealerState = ""
    private var merchantNumberState = ""
    private var roleIdentity = ""
    override fun getContent(): String {
        return "我的权益"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_rights
    }

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        applyCertificationState = intent.getStringExtra("applyCertificationState")
        carDealerState = intent.getStringExtra("carState")
        merchantNumberState = intent.getStringExtra("bigState")
        roleIdentity = intent.getStringExtra("roleIdentity")!!

        // Only role "1" wires both rows. Role "2" wires just click_shanghu and marks the other row
        // certified. Role "3" wires neither row and hides visible_cheshang. Any other value leaves
        // both rows without listeners, so their taps never reach onClick.
        when (roleIdentity) {
            "1" -> {
                click_cheshang.setOnClickListener(this)
                click_shanghu.setOnClickListener(this)
            }
            "2" -> {
                click_shanghu.setOnClickListener(this)
                click_cheshang.text = "已认证"
            }
            "3" -> {
                click_cheshang.text = "无需认证"
                click_shanghu.text = "已认证"
                visible_cheshang.visibility = View.GONE
            }
        }
        // On a null result both text views keep their layout text. Otherwise each field is
        // Base64-decoded, turned into a String with the platform charset, and rendered as HTML.
        DataCtrlClass.MyRights(mContext) {
            if (it != null) {
                tv_shanghu.text = Html.fromHtml(String(Base64.decode(it.dshRights, Base64.DEFAULT)))
                tv_cheshang.text = Html.fromHtml(String(Base64.decode(it.csRights, Base64.DEFAULT)))
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.click_shanghu -> {
                if (applyCertificationState == "1") {
                    intent = Intent(this, MineApplyBigDealerActivity::class.java)
                    intent.putExtra("bigState", merchantNumberState)
                    startActivity(intent)
                } else {
                    // The dialog's confirm button runs this lambda, which opens personal
                    // certification with type 2 and the merchant state. The click_cheshang branch
                    // does the same with type 1 and the car state, for a result.
                    dialog("您还没有进行个人认证，请先认证") { _ ->
                        val intent = Intent(this, MineApplyCertificationActivity::class.java)
                        intent.putExtra("type", 2)
                        intent.putExtra("bigState", merchantNumberState)
                        startActivity(intent)

                    }
                }
            }
            R.id.click_cheshang -> {
                if (applyCertificationState == "1") {
                    intent = Intent(this, MineApplyCarDealerOutActivity::class.java)
                    intent.putExtra("carState", carDealerState)
                    startActivityForResult(intent, 100)
                } else {
                    dialog("您还没有进行个人认证，请先认证") { _ ->
                        val intent = Intent(this, MineApplyCertificationActivity::class.java)
                        intent.putExtra("type", 1)
                        intent.putExtra("carState", carDealerState)
                        startActivityForResult(intent, 100)
                    }
                }
            }
        }
    }

    private fun dialog(content: String, listener: (View) -> Unit) {
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_shanchu, null)
        // show() comes before setContentView so the inflated layout replaces the content
        // AlertDialog installs when first shown.
        dialog.show()
        dialog.window.setContentView(dialogView)
        val title = dialogView.findViewById<TextView>(R.id.title)
        title.text = content
        val queding = dialogView.findViewById<TextView>(R.id.queding)
        val quxiao = dialogView.findViewById<TextView>(R.id.quxiao)

        quxiao.setOnClickListener {
            dialog.dismiss()
        }
        // The listener runs before dismiss and receives the confirm view, which both callers
        // ignore.
        queding.setOnClickListener {
            listener(it)
            dialog.dismiss()
        }
    }
}
