/*
 * Completes a password reset using the "phone" and "code" extras of the launching Intent plus the
 * text typed into the phone field. initView enables the next button only while that field is
 * non-empty. Its click handler chains two DataCtrlClass callbacks: FindPassword first, then Login,
 * but only after a non-null result. A returned user is stored in MyApplication and
 * PreferencesService before MainActivity opens, and a failed login falls back to LoginActivity.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.PreferencesService
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.module.MainActivity
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.ToolUtil
import com.jude.utils.JUtils
import kotlinx.android.synthetic.main.activity_pwd_login.*

class PassWordForgetLoginActivity : BaseTitleActivity() {
    // Sets the title text flush to the toolbar's start edge with a 10dp left padding, then
    // installs the configured toolbar as the action bar.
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
        // Starts disabled so nothing can be submitted before the watcher below sees non-empty
        // text.
        next.isEnabled = false
        phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, so clearing the field disables the button again and swaps
                // its background back.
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
            // Both extras are read from the launching Intent on each click, and the field text
            // goes to FindPassword and is then reused as Login's second argument.
            DataCtrlClass.FindPassword(mContext, intent.getStringExtra("phone"), phone.text.toString(), intent.getStringExtra("code")) {
                entityA ->
                if (entityA != null) {
                    // Log in right away with the new password
                    DataCtrlClass.Login(mContext, intent.getStringExtra("phone"), phone.text.toString()) { user ->
                        if (user != null) {
                            MyApplication.setUser(user)
                            // Reads the activity's own Intent here, before the local val on the
                            // next line shadows the name.
                            PreferencesService(this@PassWordForgetLoginActivity.mContext).savename(intent.getStringExtra("phone"), phone.text.toString())
                            val intent = Intent(this@PassWordForgetLoginActivity, MainActivity::class.java)
                            startActivity(intent)
                        } else {
                            // Reached when FindPassword succeeded but Login returned null, so the
                            // user is sent to the login screen instead.
                            ToolUtil.showTip("重置密码失败")
                            val intent = Intent(this@PassWordForgetLoginActivity, LoginActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } else {
                    ToolUtil.showTip("重置密码失败")
                }
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun getContent(): String
        = "重置密码"

    override fun setLayoutId(): Int {
        return R.layout.activity_pwd_login
    }
}
