/*
 * Runs the score recharge screen: it builds the layout in code, loads the recharge packages from
 * the server, and lets the user pick one package and a payment method before paying. The Ui inner
 * class builds every view and fills the lateinit fields, so setContentView must run before init().
 * A tap on a grid item updates the shared selection state: each item's ischeck flag, priceId and
 * the price label. The confirm button passes priceId to WeChatPay or AliPay, chosen by which radio
 * button is checked. When a Pay_Finish event arrives, the screen asks the server whether the order
 * was paid, and closes if it was.
 */
package cn.com.dordanor.gj.module.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.ScorePayAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.PayScoreBean
import cn.com.dordanor.gj.utils.DialogUtils
import cn.com.dordanor.gj.utils.GenericsCallback2
import cn.com.dordanor.gj.utils.netutil.MyCallBack
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.utils.netutil.XUtil

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.radioGroup
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.recyclerview.v7.recyclerView

class PayScoreActivity : PayActivity(), View.OnClickListener {

    /**
     * Grid adapter for the recharge packages; the payment footer is attached to it as a footer
     * view. It is created inside Ui.createView.
     */
    lateinit var mAdapter: ScorePayAdapter<PayScoreBean>
    /**
     * Label that shows the selected package's price as "<price>元". It is rewritten both by the
     * first server response and by item taps.
     */
    lateinit var price: TextView
    lateinit var comfirm: TextView
    lateinit var radioGroup: RadioGroup
    /**
     * Id of the selected package. It stays uninitialized until the server returns at least one
     * package or the user taps one, and onClick checks for that before paying.
     */
    lateinit var priceId: String
    /**
     * Ui().setContentView has to come before init(), because init() reads radioGroup and mAdapter,
     * which only exist once createView has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ui().setContentView(this)
        init()

    }

    /**
     * Checks the first payment option, wires up package selection and starts loading the packages.
     */
    fun init() {
        //默认选中第一个方式
        val checkId = radioGroup.getChildAt(0)
        radioGroup.check(checkId.id)
        // Single-choice selection: every bean is cleared and only the tapped one is flagged. For
        // example, tapping position 2 sets priceId to the id of data[2] and shows data[2].price
        // followed by 元. notifyDataSetChanged redraws every cell, so the old highlight goes away.
        mAdapter.setOnItemClickListener { _, _, posi ->
            for (bean in mAdapter.getData()) {
                bean.ischeck = false
            }
            mAdapter.getData()[posi].ischeck = true
            priceId = mAdapter.getData()[posi].id
            price.setText(mAdapter.getData()[posi].price + "元")
            mAdapter.notifyDataSetChanged()
        }

        initPrice()

    }

    /**
     * Called on the main thread when an event tagged "Pay_Finish" is posted. The tag string itself
     * is not used; the event only triggers the server-side payment check.
     */
    @Subscribe(tags = [Tag("Pay_Finish")], thread = EventThread.MAIN_THREAD)
    fun PayFinish(tag: String) {
        checkPay()
    }

    /**
     * Posts the logged-in user id and receives a NetEntity that wraps the package list. A network
     * failure only shows a toast with the exception message. A result other than "success" changes
     * nothing, so the grid stays empty and the price stays at "0元".
     */
    private fun initPrice() {
        OkHttpUtils
                .post()
                .url(Urls.ScorePayInfo)
                .addParams("UserId", MyApplication.getLoginUserId())
                .build()
                .execute(object : GenericsCallback2<NetEntity<MutableList<PayScoreBean>>>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        Toast.makeText(this@PayScoreActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: NetEntity<MutableList<PayScoreBean>>, id: Int) {
                        if (response.result == "success") {
                            // The first package is preselected so that the confirm button works
                            // without a tap. With an empty list, priceId stays uninitialized and
                            // the confirm button does nothing.
                            if (response.info.isNotEmpty()) {
                                response.info[0].ischeck = true
                                price.post { }
                                priceId = response.info[0].id
                                price.text = response.info[0].price + "元"
                            }
                            // setNewData runs even when the list is empty, which replaces any
                            // earlier data with the server's list.
                            mAdapter.setNewData(response.info)
                        }
                    }
                })
    }

    /**
     * Asks the server for the state of the order in rechargeOrderId, a field this class reads but
     * does not set. It must therefore run only after a payment has created that order.
     */
    private fun checkPay() {
        val params: MutableMap<String, Any> = HashMap()
        params["UserId"] = MyApplication.getLoginUserId()
        params["ScoreOrderId"] = rechargeOrderId
        XUtil.Post(Urls.ScorePayState, params, object : MyCallBack<NetEntity<Void>>() {
            override fun onSuccess(result: NetEntity<Void>) {
                super.onSuccess(result)
                // On "success", the server's message is shown and the screen closes. Any other
                // result keeps the screen open and shows a warning dialog instead.
                if (result.result == "success") {
                    Toast.makeText(this@PayScoreActivity, result.message, Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    DialogUtils.Warning(this@PayScoreActivity, "服务器验证支付失败，请联系平台")
                }
            }
        })
    }


    /**
     * Handles the toolbar back button and the confirm button.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.mLeft -> {
                finish()
            }
            // The confirm branch is skipped until priceId has a value, so a tap before the
            // packages load is ignored.
            v == comfirm && ::priceId.isInitialized -> {
                when {
                    // The divider view sits at index 1 of the radio group, so the Alipay button is
                    // child 2, not child 1. If neither id matches, nothing happens.
                    radioGroup.checkedRadioButtonId == radioGroup.getChildAt(0).id -> //微信支付
                        WeChatPay(Urls.ScoreWeChatPay, "ScoreId", priceId)
                    radioGroup.checkedRadioButtonId == radioGroup.getChildAt(2).id -> //阿里支付
                        AliPay(Urls.ScoreAliPay, "ScoreId", priceId)
                }
            }
        }
    }

    /**
     * Builds the screen top to bottom: an inflated action bar, then a three-column package grid.
     * The price summary, the payment methods and the confirm button are built as the grid
     * adapter's footer, so they scroll with the packages.
     */
    inner class Ui : AnkoComponent<PayScoreActivity> {
        override fun createView(ui: AnkoContext<PayScoreActivity>): LinearLayout {
            return with(ui) {
                verticalLayout {
                    backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.app_bg)
                    // The bar is inflated without attaching it and then added by hand, so the
                    // findViewById calls below can find the toolbar and its title views inside
                    // this layout.
                    val view = LayoutInflater.from(context).inflate(R.layout.action_bar, this, false)
                    addView(view)
                    val toolbar = findViewById<Toolbar>(R.id.toolbar)
                    // Setting the insets to zero removes the toolbar's default start inset, so the
                    // custom back view lines up with the edge.
                    toolbar.setContentInsetsAbsolute(0, 0)
                    toolbar.backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.white)
                    var mLeft = findViewById<TextView>(R.id.mLeft)
                    mLeft.background = ContextCompat.getDrawable(this@PayScoreActivity, R.mipmap.fanhui)
                    mLeft.setOnClickListener(this@PayScoreActivity)
                    var mTitle = findViewById<TextView>(R.id.mTitle)
                    mTitle.text = "充值"
                    mTitle.textColor = ContextCompat.getColor(this@PayScoreActivity, R.color.black_333333)
                    recyclerView {
                        // With clipToPadding off, grid items can still be drawn inside the top and
                        // bottom padding while the list scrolls.
                        clipToPadding = false
                        layoutManager = GridLayoutManager(this@PayScoreActivity, 3)
                        backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.white)
                        topPadding = dip(15)
                        bottomPadding = dip(25)
                        mAdapter = ScorePayAdapter()
                        adapter = mAdapter
                    }.apply {

                        // context.verticalLayout creates this layout without adding it to the
                        // screen; its only parent is the adapter footer added at the end of this
                        // block.
                        val layout = context.verticalLayout {
                            backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.white)
                            linearLayout {
                                backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.app_bg)
                                linearLayout {
                                    verticalPadding = dip(10)
                                    horizontalPadding = dip(15)
                                    backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.white)
                                    gravity = Gravity.END
                                    textView {
                                        textColor = ContextCompat.getColor(this@PayScoreActivity, R.color.black_333333)
                                        text = "支付金额："
                                    }
                                    price = textView {
                                        textColor = ContextCompat.getColor(this@PayScoreActivity, R.color.Orange)
                                        text = "0元"
                                    }
                                }.lparams(width = matchParent, height = wrapContent) {
                                    verticalMargin = dip(5)
                                }
                            }.lparams(width = matchParent, height = wrapContent) {
                                topMargin = dip(20)
                            }
                            textView {
                                padding = dip(15)
                                backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.white)
                                textColor = ContextCompat.getColor(this@PayScoreActivity, R.color.black_333333)
                                text = "支付方式"

                            }
                            view {
                                background = ContextCompat.getDrawable(this@PayScoreActivity, R.drawable.line_ant)
                            }.lparams(width = matchParent, height = dip(1.5f))
                            // Holds two radio buttons with a divider view between them. onClick
                            // depends on the child indexes 0 and 2.
                            radioGroup = radioGroup {
                                backgroundColor = ContextCompat.getColor(this@PayScoreActivity, R.color.white)
                                orientation = LinearLayout.VERTICAL
                                radioButton {
                                    // The fixed ids 1 and 2 are what radioGroup.check and
                                    // checkedRadioButtonId compare against.
                                    id = 1
                                    setPadding(15, 15, 15, 15)
                                    // The default radio circle is replaced with a transparent
                                    // drawable. The seector_score_pay drawable at the end of the
                                    // button then shows the checked state.
                                    buttonDrawable = ContextCompat.getDrawable(this@PayScoreActivity, R.color.trans)
                                    text = "微信支付"
                                    compoundDrawablePadding = dip(5)
                                    setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this@PayScoreActivity, R.mipmap.icon_wechat), null, ContextCompat.getDrawable(this@PayScoreActivity, R.drawable.seector_score_pay), null)
                                }.lparams(width = matchParent, height = wrapContent)
                                view {
                                    background = ContextCompat.getDrawable(this@PayScoreActivity, R.drawable.line_ant)
                                }.lparams(width = matchParent, height = dip(2))
                                radioButton {
                                    id = 2
                                    setPadding(15, 15, 15, 15)
                                    buttonDrawable = ContextCompat.getDrawable(this@PayScoreActivity, R.color.trans)
                                    text = "支付宝支付"
                                    compoundDrawablePadding = dip(5)
                                    setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this@PayScoreActivity, R.mipmap.icon_alipay), null, ContextCompat.getDrawable(this@PayScoreActivity, R.drawable.seector_score_pay), null)
                                }.lparams(width = matchParent, height = wrapContent)
                            }
                            // The listener is the activity, and onClick identifies this view by
                            // reference (v == comfirm), not by id.
                            comfirm = textView {
                                background = ContextCompat.getDrawable(this@PayScoreActivity, R.drawable.bg_pay_orange)
                                verticalPadding = dip(15)
                                gravity = Gravity.CENTER
                                textColor = ContextCompat.getColor(this@PayScoreActivity, R.color.white)
                                setOnClickListener(this@PayScoreActivity)
                                text = "确认支付"
                            }.lparams(width = matchParent, height = wrapContent) {
                                horizontalMargin = dip(15)
                                verticalMargin = dip(25)
                            }
                        }
                        // Without this call the footer would never appear, because the layout has
                        // no other parent.
                        mAdapter.addFooterView(layout)
                    }
                }
            }
        }

    }
}
