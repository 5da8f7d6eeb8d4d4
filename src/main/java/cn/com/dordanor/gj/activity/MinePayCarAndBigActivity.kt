/*
 * Shows the service packages for the intent's type, lets the user pick one package and a payment
 * option, then starts payment through inherited pay methods. The selected package id lives in id,
 * set only by itemSelect, while type and orderId come from the intent and go with every pay and
 * status call. When a "Pay_Finish" bus event arrives, the server is asked for the payment state
 * and the screen either closes or shows a warning.
 */
package cn.com.dordanor.gj.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.PayCarAndBigAdapter
import cn.com.dordanor.gj.activity.bean.MerchantNumberSetMeal
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.module.activity.PayActivity
import cn.com.dordanor.gj.utils.DialogUtils

import com.facebook.drawee.view.SimpleDraweeView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class MinePayCarAndBigActivity : PayActivity(), View.OnClickListener {


    /**
     * Stays empty until a package is selected; if the loaded list is empty, confirming sends an
     * empty id.
     */
    private var id = ""
    private var type = ""  //1=钢甲车，其他=大商户
    private var orderId = ""
    lateinit private var mAdapter: PayCarAndBigAdapter<MerchantNumberSetMeal>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_pay_carandbig)
        type = intent.getStringExtra("type")
        orderId = intent.getStringExtra("OrderId")
        initToolbar()
        init()
    }

    fun init() {
        // Must run before the data request because mAdapter is lateinit and the request's callback
        // uses it.
        initRecycler()
        initEvent()
        initUserInfo()
        //获取数据
        DataCtrlClass.MerchantNumberSetMeal(this, type) {
            it?.let {
                mAdapter.setNewData(it)
                // Selects the first package on load, so id and the price are set without a tap.
                if (it.size > 0) {
                    itemSelect(0)
                }
            }
        }
    }


    fun initToolbar() {
        if (type == "1") {
            findViewById<TextView>(R.id.mTitle).text = "钢甲车商服务费"
            findViewById<TextView>(R.id.text2).text = "钢甲车商服务套餐"
        } else {
            findViewById<TextView>(R.id.mTitle).text = "大商户服务费"
            findViewById<TextView>(R.id.text2).text = "大商户服务套餐"
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    }

    private fun initEvent() {
        // Checks the first option by default, so onClick matches one of its two branches unless
        // the user clears it.
        findViewById<RadioGroup>(R.id.radioGroup).check(findViewById<RadioGroup>(R.id.radioGroup).getChildAt(0).id)
        findViewById<TextView>(R.id.bt_confirm).setOnClickListener(this)
    }


    private fun initRecycler() {
        mAdapter = PayCarAndBigAdapter()
        mAdapter.bindToRecyclerView(findViewById(R.id.mRecyclerView))
        findViewById<RecyclerView>(R.id.mRecyclerView).run {
            layoutManager = LinearLayoutManager(this@MinePayCarAndBigActivity)
        }
        mAdapter.setOnItemClickListener { adapter, view, position -> itemSelect(position) }
    }

    /**
     * Keeps exactly one package checked: with three items, tapping position 2 clears all flags,
     * checks item 2, stores its id and shows "¥" plus its payMoney.
     */
    private fun itemSelect(position: Int) {
        mAdapter.data.forEach {
            it.isCheck = false
        }
        mAdapter.data[position].isCheck = true
        mAdapter.notifyDataSetChanged()
        id = mAdapter.data[position].id
        findViewById<TextView>(R.id.tv_price).text = "¥" + mAdapter.data[position].payMoney
    }

    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.bt_confirm)) {
            // The first child uses the AuthenticationAliPay URL and the second uses
            // Authenticationwx; if neither is checked, nothing happens.
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == findViewById<RadioGroup>(R.id.radioGroup).getChildAt(0).id) {
                CarAndBigPay(Urls.AuthenticationAliPay,type, id, orderId)
            } else if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == findViewById<RadioGroup>(R.id.radioGroup).getChildAt(1).id) {
                CarAndBigWeChatPay(Urls.Authenticationwx, type,id, orderId)
            }
        }
    }


    /**
     * Called on the main thread for events tagged "Pay_Finish"; the tag value is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = arrayOf(Tag("Pay_Finish")))
    fun PayFinish(tag: String) {
        checkPay()
    }

    private fun checkPay() {
        // A non-null result shows its message and closes the screen; a null result shows a warning
        // dialog and the screen stays open.
        DataCtrlClass.AuthenticationPayState(this@MinePayCarAndBigActivity,orderId,type){
            if (it != null) {
                val toast = Toast.makeText(this@MinePayCarAndBigActivity, it.message, Toast.LENGTH_SHORT)
                toast.show()
                finish()
            } else {
                DialogUtils.Warning(this@MinePayCarAndBigActivity, "服务器验证支付失败，请联系平台")
            }
        }
    }

    private fun initUserInfo() {
        DataCtrlClass.userInfo(this) {
            // Null user info leaves the avatar and name as they are.
            it?.let {
                findViewById<SimpleDraweeView>(R.id.img).setImageURI(it.headImg)
                findViewById<TextView>(R.id.name).text = it.trueName
            }
        }
    }
}
