/*
 * Runs a withdrawal screen. It loads the current balance, then the minimum withdrawal amount. On
 * submit it checks the amount and account fields, then sends a request whose type code comes from
 * the checked radio button. init runs initEvent before initPrice. limitMoney is written by the
 * initPrice callback and read in onClick, so the minimum check is skipped until that request has
 * returned.
 */
package cn.com.dordanor.gj.module

import android.widget.RadioGroup
import android.widget.Toast
import android.view.View
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import com.szw.framelibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cash.*

class CashActivity : BaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    override fun init() {
        initEvent()
        initPrice()
    }
    // This stays uninitialized if either lookup in initPrice returns null, so every read must be
    // guarded with isInitialized.
    lateinit var limitMoney:String
    private fun initEvent() {
        // The first option is checked before the listener is attached, so this initial selection
        // does not reach onCheckedChanged.
        radioGroup.check(radioGroup.getChildAt(0).id)
        radioGroup.setOnCheckedChangeListener(this)
        bt_submit.setOnClickListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only child positions 0 and 1 change the hint; any other id leaves it as it is.
        if (checkedId == radioGroup.getChildAt(0).id) {
            ed_account.hint = String.format("请输入%s账号", "支付宝")
        } else if (checkedId == radioGroup.getChildAt(1).id) {
            ed_account.hint = String.format("请输入%s账号", "微信")
        }
    }

    override fun onClick(v: View?) {
        if (v == bt_submit) {
            if (ed_price.text.toString().length == 0) {
                ed_price.setShakeAnimation()
                return
            }
            // limitMoney is set only once leastWithdraw returns. Both values compare as Double,
            // so a limit of "10" rejects "9.5".
            if (::limitMoney.isInitialized && limitMoney.toDouble() > ed_price.text.toString().toDouble()) {
                Toast.makeText(this, String.format("提现金额不能低于%s", limitMoney), Toast.LENGTH_SHORT).show()
                return
            }
            if (ed_name.text.toString().length == 0 || ed_account.text.toString().length == 0) {
                Toast.makeText(this@CashActivity, "请完善账号信息", Toast.LENGTH_SHORT).show()
                return
            }
            // The first button maps to "0" and the second to "1"; anything else falls back to "0".
            val type: String = if (radioGroup.checkedRadioButtonId == radioGroup.getChildAt(0).id) {
                "0"
            } else if (radioGroup.checkedRadioButtonId == radioGroup.getChildAt(1).id) {
                "1"
            } else {
                "0"
            }
            // A null info leaves the screen open so the user can submit again.
            DataCtrlClass.withdrawCash(this@CashActivity, ed_price.text.toString(), type, ed_name.text.toString(), ed_account.text.toString()) { info -> if (info != null) finish() }
        }
    }

    override fun initToolbar() {
        mTitle.text="钢镚提现"
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun setInflateId(): Int =R.layout.activity_cash

    private fun initPrice() {
        DataCtrlClass.gJCurrencyInfo(this){
            if (it!=null) {
                // leastWithdraw is requested only after this call succeeds; its result is the
                // minimum the check uses and the hint shows.
                cashPrice.text = "￥" + it.money
                DataCtrlClass.leastWithdraw(this){
                    if (it != null) {
                        limitMoney = it
                        ed_price.hint = String.format("请输入提现金额(不低于%s)", it)
                    }
                }
            }
        }

    }

}
