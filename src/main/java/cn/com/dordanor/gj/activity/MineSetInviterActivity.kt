/*
 * Lets the user enter an inviter's phone number and submit it through DataCtrlClass.SetInviter.
 * The next button stays disabled and styled with shape_stroke4 until the field holds text. On tap,
 * the number is checked with ToolUtil.isPhoneNO before any request is sent. The screen closes only
 * when the server reports success.
 */
package cn.com.dordanor.gj.activity

import android.text.Editable
import android.text.TextWatcher

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.ToolUtil
import kotlinx.android.synthetic.main.activity_mine_setinviter.*

/**
 * 设置邀请人
 */
class MineSetInviterActivity : BaseTitleActivity() {
    override fun getContent() = "设置邀请人"

    override fun setLayoutId() = R.layout.activity_mine_setinviter

    override fun initView() {
        super.initView()
        next.isEnabled = false
        phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Re-checked after every edit, so clearing the field disables next again.
                if (StringUtil.stringNotNull(phone.text.toString())) {
                    next.setBackgroundResource(R.drawable.shape_stroke5)
                    next.isEnabled = true

                } else {
                    next.setBackgroundResource(R.drawable.shape_stroke4)
                    next.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        next.setOnClickListener {
            val mobile = phone.text.toString()
            if (ToolUtil.isPhoneNO(mobile)) {
                DataCtrlClass.SetInviter(mContext, mobile) {
                    // A null response shows nothing and leaves the screen open; any result other
                    // than "success" shows the returned message.
                    if (it != null) {
                        if (it.result == "success") {
                            finish()
                        } else {
                            ToolUtil.showTip(it.message)
                        }
                    }
                }
            } else {
                ToolUtil.showTip("请输入正确的手机号码！")
            }

        }
    }
}
