/*
 * Shows a screen where the user enters an SMS code for the phone number passed in the intent, for
 * one of three flows chosen by the "type" extra. A 60-second countdown starts right away and keeps
 * the resend button disabled until it ends. Tapping resend asks DataCtrlClass.VerifyCode for a new
 * code, and the countdown restarts only on a "success" result. When the input reaches six
 * characters, CheckVerifyCode checks it, and a "1" result leads to password change, password
 * reset, or message-code login.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.os.CountDownTimer
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.PreferencesService
import cn.com.dordanor.gj.module.MainActivity
import cn.com.dordanor.gj.utils.ToolUtil

import com.rengwuxian.materialedittext.MaterialEditText

class LoginCodeActivity : BaseTitleActivity() {

    /**
     * Holds the "type" extra: "1", "2" and "3" select a flow, and any other value makes a
     * six-character code do nothing.
     */
    var type = ""

    /**
     * Phone number from the "phone" extra, sent with every server call on this screen.
     */
    var phonestr = ""


    override fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        findViewById<TextView>(R.id.mLeft).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTitle).text = content
        findViewById<TextView>(R.id.mTitle).isFocusable = false
        setSupportActionBar(toolbar)
    }

    override fun initView() {
        super.initView()
        editTextChange()
        // The countdown starts before the extras are read, so resend stays locked for the first
        // minute; the text listener reads type only later, after it is set.
        sendCode()
        type = intent.getStringExtra("type")
        phonestr = intent.getStringExtra("phone")
        // The next view acts as the resend button and is clickable only after the countdown has
        // finished.
        findViewById<RelativeLayout>(R.id.next).setOnClickListener {
            // A null response shows nothing; any result other than "success" shows the server
            // message and leaves the button enabled.
            DataCtrlClass.VerifyCode(mContext, phonestr, type) {
                if (it != null)
                    if (it.result.equals("success")) {
                        ToolUtil.showTip(it.message)
                        sendCode()
                    } else {
                        ToolUtil.showTip(it.message)
                    }
            }
        }
    }

    override fun getContent(): String
        = "填写验证码"

    override fun setLayoutId(): Int {
        return R.layout.activity_login_code
    }

    private fun editTextChange() {
        findViewById<MaterialEditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The check runs each time the text becomes exactly six characters long, so
                // deleting and retyping a digit sends a new check.
                if (s.length == 6) {
                    /**
                     * 校验验证码
                     */
                    when (type) {
                        "1" ->                             //修改密码
                            DataCtrlClass.CheckVerifyCode(mContext, phonestr, s.toString(), type) {
                                if (it != null) {
                                    // CheckVerifyCode reports a match as "1"; any other string
                                    // shows the error tip, and null is ignored.
                                    if (it == "1") {
                                        val intent = Intent(this@LoginCodeActivity, LoginPassNewActivity::class.java)
                                        intent.putExtra("phone", phonestr)
                                        // The code is read again from the field when the callback
                                        // runs, and the next screen gets it with the phone number.
                                        intent.putExtra("code", findViewById<MaterialEditText>(R.id.phone).text.toString())
                                        startActivity(intent)
                                        finish()
                                    } else {
                                        ToolUtil.showTip("验证码错误，请重新输入")
                                    }
                                }
                            }
                        "2" ->                             //忘记密码
                            DataCtrlClass.CheckVerifyCode(mContext, phonestr, s.toString(), type) {
                                if (it != null) {
                                    if (it == "1") {
                                        val intent = Intent(this@LoginCodeActivity, PassWordForgetLoginActivity::class.java)
                                        intent.putExtra("phone", phonestr)
                                        intent.putExtra("code", findViewById<MaterialEditText>(R.id.phone).text.toString())
                                        startActivity(intent)
                                        finish()

                                    } else {
                                        ToolUtil.showTip("验证码错误，请重新输入")
                                    }
                                }
                            }
                        "3" ->                             //登陆
                            DataCtrlClass.CheckVerifyCode(mContext, phonestr, s.toString(), type) {
                                if (it != null) {
                                    if (it == "1") {
                                        //校验成功，调取登陆接口
                                        DataCtrlClass.LoginWithMsgCode(mContext, phonestr, s.toString()) { resultUser ->
                                            if (resultUser != null) {
                                                MyApplication.setUser(resultUser)
                                                // Here intent still means the activity's intent,
                                                // because the local intent below is declared later;
                                                // the phone extra is saved together with the entered
                                                // code.
                                                PreferencesService(mContext).savename(intent.getStringExtra("phone"), findViewById<MaterialEditText>(R.id.phone).text.toString())
                                                val intent = Intent(this@LoginCodeActivity, MainActivity::class.java)
                                                startActivity(intent)
                                                finish()
                                            } else {
                                                ToolUtil.showTip("登录失败")
                                            }
                                        }
                                    } else {
                                        ToolUtil.showTip("验证码错误，请重新输入")
                                    }
                                }
                            }
                    }


                }
            }
        })
    }

    /**
     * Created on the first sendCode call and reused afterwards; isInitialized guards both sendCode
     * and onDestroy, which may run before it exists.
     */
    lateinit private var mc: MyCount
    fun sendCode() {
        if (!::mc.isInitialized) {
            // 1 * 60 * 1000 = 60000 ms with a tick every 1000 ms, so the label counts down from
            // about 60s.
            mc = MyCount((1 * 60 * 1000).toLong(), 1000)
        }
        mc.start()
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks, so the timer does not touch views after the activity is
        // destroyed.
        if (::mc.isInitialized) {
            mc.cancel()
        }
        super.onDestroy()
    }

    /**
     * Declared inner so its callbacks can reach the activity's findViewById.
     */
    private inner class MyCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // Re-enables resend with the shape_stroke5 background and a resend label.
            findViewById<RelativeLayout>(R.id.next).isEnabled = true
            findViewById<RelativeLayout>(R.id.next).setBackgroundResource(R.drawable.shape_stroke5)
            findViewById<TextView>(R.id.tv_code).text = "重新发送"
        }

        override fun onTick(millisUntilFinished: Long) {
            findViewById<RelativeLayout>(R.id.next).isEnabled = false
            findViewById<RelativeLayout>(R.id.next).setBackgroundResource(R.drawable.shape_stroke4)
            // Integer division gives whole seconds, e.g. 42500 ms shows "42s".
            findViewById<TextView>(R.id.tv_code).text = "" + millisUntilFinished / 1000 + "s"
        }
    }

}
