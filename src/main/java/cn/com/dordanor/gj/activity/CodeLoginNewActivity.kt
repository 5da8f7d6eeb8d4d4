/*
 * Runs the first step of phone code login. The user types a phone number, and the next button,
 * enabled only while the field has text, asks the server for a verification code of type "3". On
 * success it shows the server message and opens the code entry screen with the phone and type;
 * otherwise it only shows the message. The title bar is built by hand from the toolbar views,
 * using getContent for its text.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.ToolUtil
import com.jude.utils.JUtils
import com.rengwuxian.materialedittext.MaterialEditText

class CodeLoginNewActivity : BaseTitleActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_login_codelogin
    }

    /**
     * Clears the toolbar's default content insets so the custom back and title views reach its
     * edges. The title is left-aligned, with 10 dp of left padding converted to pixels.
     */
    override fun initTitle() {
        (findViewById(R.id.toolbar) as Toolbar).setContentInsetsAbsolute(0, 0)
        (findViewById(R.id.mLeft) as TextView).setOnClickListener { v: View -> finish() }
        (findViewById(R.id.mTitle) as TextView).setText(getContent())
        (findViewById(R.id.mTitle) as TextView).isFocusable = false
        (findViewById(R.id.mTitle) as TextView).setPadding(JUtils.dip2px(10f), 0, 0, 0)
        (findViewById(R.id.mTitle) as TextView).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
    }

    override fun initView() {
        super.initView()
        (findViewById(R.id.next) as RelativeLayout).isEnabled = false
        (findViewById(R.id.phone) as MaterialEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Only checks that some text is present. The phone format is checked on click, so
                // a non-empty but invalid number still enables the button.
                if (StringUtil.stringNotNull((findViewById(R.id.phone) as MaterialEditText).text.toString())) {
                    (findViewById(R.id.next) as RelativeLayout).setBackgroundResource(R.drawable.shape_stroke5)
                    (findViewById(R.id.next) as RelativeLayout).isEnabled = true
                } else {
                    (findViewById(R.id.next) as RelativeLayout).setBackgroundResource(R.drawable.shape_stroke4)
                    (findViewById(R.id.next) as RelativeLayout).isEnabled = false
                }
            }
        })

        (findViewById(R.id.next) as RelativeLayout).setOnClickListener{
            val phone = (findViewById(R.id.phone) as MaterialEditText).text.toString()

            // An invalid number never reaches the server and only shows the input tip.
            if(ToolUtil.isPhoneNO(phone)) {
                // The same type "3" sent here is also passed to LoginCodeActivity with the phone.
                // A null reply shows no tip and leaves the user on this screen.
                DataCtrlClass.VerifyCode(mContext, phone, "3") { data ->
                    if (data != null) {
                        if ("success" == data.result) {
                            ToolUtil.showTip(data.message)
                            startActivity(Intent(this@CodeLoginNewActivity, LoginCodeActivity::class.java).putExtra("phone", phone).putExtra("type", "3"))
                        } else {
                            ToolUtil.showTip(data.message)
                        }
                    }
                }
            }else{
                ToolUtil.showTip("请输入正确的手机号码！")
            }
        }
    }

    override fun initData() {
        super.initData()

    }

    /**
     * Read by initTitle as the toolbar title text.
     */
    override fun getContent(): String {
        return "验证码登录"
    }
}
