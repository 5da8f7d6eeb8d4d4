/*
 * Runs the VIP purchase screen. On create it loads the user's profile and the package list, and
 * shows the packages in a horizontal list; choosing one fills the detail texts and fetches that
 * package's pay price. The chosen package id and red-envelope amount are kept in id_2 and
 * useRedEnvelope, and the confirm button passes both to the Alipay or WeChat call picked in the
 * radio group. A "Pay_Finish" bus event asks the server about vipOrderId, then either closes the
 * screen with its message or shows a warning.
 */
package cn.com.dordanor.gj.module

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.RechargeVipAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.RechargeVipBean
import cn.com.dordanor.gj.module.activity.PayActivity
import cn.com.dordanor.gj.pop.RedEnvelopeListPopup
import cn.com.dordanor.gj.utils.DialogUtils
import cn.com.dordanor.gj.widget.MyWebView

import com.facebook.drawee.view.SimpleDraweeView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import kotlinx.android.synthetic.main.activity_recharge_vip.*

import java.net.URLDecoder

/***
 * 充值会员
 */
class RechargeVipActivity : PayActivity(), View.OnClickListener {

    /**
     * Assigned in initRecycler, so init must run it before anything reads mAdapter.
     */
    private lateinit var mAdapter: RechargeVipAdapter<RechargeVipBean>
    /**
     * Id of the selected package; stays empty until a package is selected, so confirming before
     * the list loads sends an empty pid.
     */
    private var id_2: String = ""
    /**
     * Red-envelope deduction of the selected package, as text; "0" hides the red-packet entry, and
     * the value is parsed as an integer when the price is computed.
     */
    private var useRedEnvelope: String = "0"
    /**
     * Built only when a non-null package list arrives; opening it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var redEnvelopeListPopup: RedEnvelopeListPopup

    fun initToolbar() {
        val mTitle: TextView = findViewById(R.id.mTitle)
        mTitle.text = "VIP会员"
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_vip)
        initToolbar()
        init()
    }

    fun init() {
        initRecycler()
        initEvent()
        initUserInfo()
        // A null result leaves the list empty and the popup unset; a non-empty list selects its
        // first package.
        DataCtrlClass.VIPPackage(this) { it ->
            if (it != null) {
                mAdapter.setNewData(it)
                redEnvelopeListPopup = RedEnvelopeListPopup(this, it)
                if (it.size > 0)
                    itemSelect(0)
            }
        }
    }

    private fun initEvent() {
        // Checks the first radio button by default, which onClick treats as Alipay.
        radioGroup.check(radioGroup.getChildAt(0).id)
        bt_confirm.setOnClickListener(this)
        mRight.setOnClickListener(this)
        my_red_packet.setOnClickListener(this)
    }

    private fun initRecycler() {
        mAdapter = RechargeVipAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mAdapter.setOnItemClickListener { _, _, position ->
            itemSelect(position)
        }
    }

    private fun itemSelect(position: Int) {
        // Every flag is cleared first, so exactly one package is marked checked.
        mAdapter.data.forEach { it ->
            it.isCheck = false
        }
        mAdapter.data[position].isCheck = true
        mAdapter.notifyDataSetChanged()
        tv_select.text = "您已选择" + mAdapter.data[position].title + "套餐,现享" + mAdapter.data[position].memberDiscount
        // The description arrives URL-encoded and is decoded as UTF-8 before display.
        des_vip.text = URLDecoder.decode(mAdapter.data[position].description, "utf-8")
        original_money.text = "￥" + mAdapter.data[position].original_money
        remain_day.text = "(还有" + mAdapter.data[position].remainDay + "天过期)"
        use_red_envelope.text = "减￥" + mAdapter.data[position].useRedEnvelope
        // Assigning flags replaces all paint flags, so anti-aliasing has to be turned back on in
        // the next line.
        original_money.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        original_money.paint.isAntiAlias = true
        id_2 = mAdapter.data[position].id
        useRedEnvelope = mAdapter.data[position].useRedEnvelope
        if ("0" == useRedEnvelope) {
            my_red_packet.visibility = View.GONE
        } else {
            my_red_packet.visibility = View.VISIBLE
        }
        DataCtrlClass.VIPPayPrice(this, id_2) {
            if (it != null) {
                endDate.text = "当前套餐有效期至" + it.expiredDate
                // Shown price is payMoney minus the deduction, e.g. "100" and "20" give ¥80; a
                // non-integer string such as "99.5" makes parseInt throw NumberFormatException.
                tv_price.text = "¥" + ((Integer.parseInt(it.payMoney) - Integer.parseInt(useRedEnvelope)))
            }
        }
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view with a view from the layout.
        when (v) {
            mRight -> {
                val intent = Intent(this, MyWebView::class.java)
                intent.putExtra("title", "充值记录")
                intent.putExtra("url", "http://www.app-host.example/mobile/account/viprecord.aspx?uid=${MyApplication.getLoginUserId() }")
                startActivity(intent)
            }
            bt_confirm -> {
                // If the checked id matches neither of the first two buttons, no payment starts.
                if (radioGroup.checkedRadioButtonId == radioGroup.getChildAt(0).id) {//支付宝支付
                    AliPay(Urls.VIPAliPay, "pid", id_2, "UseRedEnvelope", useRedEnvelope)
                } else if (radioGroup.checkedRadioButtonId == radioGroup.getChildAt(1).id) {//微信支付
                    WeChatPay(Urls.VIPwx, "pid", id_2, "UseRedEnvelope", useRedEnvelope)
                }
            }
            my_red_packet -> {
                redEnvelopeListPopup.showPopupWindow()
            }
        }
    }

    /**
     * Runs on the main thread for events posted with the "Pay_Finish" tag; the tag string itself
     * is not used.
     */
    @Subscribe(tags = [Tag("Pay_Finish")], thread = EventThread.MAIN_THREAD)
    fun PayFinish(tag: String) {
        checkPay()
    }

    private fun checkPay() {
        // vipOrderId is not declared in this class; a non-null reply counts as verified payment
        // and closes the screen.
        DataCtrlClass.VIPPayState(this, vipOrderId) {
            if (it != null) {
                val toast = Toast.makeText(this, it.message, Toast.LENGTH_SHORT)
                toast.show()
                finish()
            } else {
                DialogUtils.Warning(this, "服务器验证支付失败，请联系平台")
            }
        }
    }

    private fun initUserInfo() {
        DataCtrlClass.userInfo(this) { it ->
            if (it != null) {
                (img as SimpleDraweeView).setImageURI(it.headImg)
                name.text = it.trueName
                // An isVIP of "0" marks a non-member; any other value reveals the level badge and
                // shows the current expiry date.
                if ("0" == it.isVIP) {
                    this.date.text = "您还未开通云帆VIP会员"
                } else {
                    this.level.visibility = View.VISIBLE
                    this.date.text = it.vipExpiredDate + "到期，购买后有效期将顺延"
                }
            }
        }
    }
}
