/*
 * Registers a new account, then logs straight into it. The register call takes the "phone" and
 * "code" extras from the launching intent plus the text typed into the field with id phone.
 * initTitle wires the toolbar back arrow and a left-aligned title, and initView keeps the next
 * button disabled until that field is non-empty. Tapping next chains DataCtrlClass.Register into
 * DataCtrlClass.Login through their callbacks. After a successful login the user goes into
 * MyApplication, the credentials are saved and MainActivity opens; a failed login opens
 * LoginActivity instead, and a failed registration only shows a tip and stays here.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View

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
import com.rengwuxian.materialedittext.MaterialEditText

import kotlinx.android.synthetic.main.activity_login_password.*

class LoginPassNewActivity : BaseTitleActivity() {
    override fun initTitle() {
        // Zero content insets let the title start flush with the toolbar edge, with only the
        // padding set below.
        toolbar.setContentInsetsAbsolute(0, 0)
        mLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        mTitle.text = getContent()
        mTitle.isFocusable = false
        // The 10dp left padding is converted to pixels by JUtils.dip2px; with START gravity it
        // left-aligns the title.
        mTitle.setPadding(JUtils.dip2px(10f), 0, 0, 0)
        mTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSupportActionBar(toolbar)
    }

    override fun initView() {
        super.initView()
        // The button starts disabled; only the text watcher below can enable it, so it stays off
        // until something is typed.
        next.isEnabled =false
        (findViewById(R.id.phone) as MaterialEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val et = findViewById(R.id.phone) as MaterialEditText
                // Background and enabled state change together: shape_stroke5 when the field is
                // non-empty, shape_stroke4 when it is empty again.
                if (StringUtil.stringNotNull(et.text.toString())) {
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
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Register first, then log in with the same credentials
                DataCtrlClass.Register(mContext,intent.getStringExtra("phone"), (findViewById(R.id.phone) as MaterialEditText).text.toString(), intent.getStringExtra("code"), {
                    // A non-null callback value counts as a successful registration; null shows
                    // the failure tip and leaves the user on this screen.
                    if (it != null) {
                        // The inner `it` shadows the registration result and holds the login
                        // result. The field text is read again here rather than captured at tap
                        // time.
                        DataCtrlClass.Login(mContext,intent.getStringExtra("phone"), (findViewById(R.id.phone) as MaterialEditText).text.toString(), {
                            if (it != null) {
                                MyApplication.setUser(it)
                                val placeService = PreferencesService(mContext)
                                // Stores the phone extra and the field text through
                                // PreferencesService, only after a successful login.
                                placeService.savename(intent.getStringExtra("phone"), (findViewById(R.id.phone) as MaterialEditText).text.toString());
                                // This local `intent` shadows the activity's getIntent() for the
                                // rest of the block, so the extras must be read before this line,
                                // as they are on the line above.
                                var intent= Intent(this@LoginPassNewActivity,MainActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                            else {
                                // Even though registration already succeeded, a failed login sends
                                // the user to LoginActivity and closes this screen.
                                var intent= Intent(this@LoginPassNewActivity,LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        })
                    } else {
                        ToolUtil.showTip("注册失败")
                    }
                })
            }

        })
    }

    override fun initData() {
        super.initData()
    }
    // Supplies the title text that initTitle puts into mTitle.
    override fun getContent(): String {
        return "设置密码"
    }
    // Layout that supplies the synthetic views used here, such as toolbar and next.
    override fun setLayoutId(): Int {
        return R.layout.activity_login_password
    }

}
