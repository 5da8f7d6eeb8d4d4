/*
 * Starts a password reset by checking the typed phone number and calling DataCtrlClass.VerifyCode
 * with it and "2". On a "success" result it opens LoginCodeActivity with that number and a type
 * extra. The next button stays disabled while the field is empty.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.ToolUtil
import com.jude.utils.JUtils
import kotlinx.android.synthetic.main.activity_forget_pwd_new.*

class PassWordForgetNewActivity : BaseTitleActivity() {
    override fun initTitle() {
        toolbar.setContentInsetsAbsolute(0, 0)
        mLeft.setOnClickListener { finish() }
        mTitle.text = content
        mTitle.isFocusable = false
        mTitle.setPadding(JUtils.dip2px(10f), 0, 0, 0)
        mTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSupportActionBar(toolbar)
    }

    override fun initView() {
        super.initView()
        // Disabled until the watcher below sees non-empty text.
        next.isEnabled = false
        phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Re-evaluated on every edit, so clearing the field disables the button and restores
            // its other background.
            override fun afterTextChanged(s: Editable) {
                if (StringUtil.stringNotNull(phone.text.toString())) {
                    next.setBackgroundResource(R.drawable.shape_stroke5)
                    next.isEnabled = true
                } else {
                    next.setBackgroundResource(R.drawable.shape_stroke4)
                    next.isEnabled = false
                }
            }
        })
        next.setOnClickListener {
            val phonepwd = phone.text.toString()
            // Only numbers accepted by ToolUtil.isPhoneNO reach the network call, and anything
            // else just shows a tip.
            if (ToolUtil.isPhoneNO(phonepwd)) {
                DataCtrlClass.VerifyCode(mContext, phonepwd, "2") {
                    entityA ->
                    if (entityA != null) {
                        // A null entityA shows nothing, and a non-null one always shows its
                        // message, but only result "success" moves on to the next screen.
                        if (entityA.result == "success") {
                            ToolUtil.showTip(entityA.message)
                            val intent = Intent(this@PassWordForgetNewActivity, LoginCodeActivity::class.java)
                            intent.putExtra("phone", phonepwd)
                            // Forwards the same "2" that was passed to VerifyCode as the type
                            // extra for LoginCodeActivity.
                            intent.putExtra("type", "2")
                            startActivity(intent)
                        } else {
                            ToolUtil.showTip(entityA.message)
                        }
                    }
                }
            } else {
                ToolUtil.showTip("请输入正确的手机号码！")
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun getContent(): String
        = "忘记密码"

    override fun setLayoutId(): Int {
        return R.layout.activity_forget_pwd_new
    }
}
