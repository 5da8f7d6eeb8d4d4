/*
 * Shows the registration entry screen and asks for a verification code once the user is allowed to
 * continue. An agreement sentence gets two orange clickable spans, each opening MyWebView with its
 * own "title" and "url" extras. The next button is enabled only while the phone field is
 * non-empty. A tap then checks, in this order, that the agreement checkbox is ticked and that
 * ToolUtil.isPhoneNO accepts the number. Only then does it call DataCtrlClass.VerifyCode with type
 * "1"; a "success" result opens LoginCodeActivity with the phone and the same type. The login link
 * just finishes this screen. check and tv_content are looked up in initView and dereferenced with
 * !! afterwards, so initView must run before any click arrives.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.utils.StringUtil
import cn.com.dordanor.gj.utils.ToolUtil
import cn.com.dordanor.gj.widget.MyWebView

import com.jude.utils.JUtils
import com.rengwuxian.materialedittext.MaterialEditText

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_regist_new.*

class LoginRegisterNewActivity : BaseTitleActivity() {
    override fun initTitle() {
        toolbar.setContentInsetsAbsolute(0, 0)
        mLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        mTitle.text = getContent()
        mTitle.isFocusable = false
        mTitle.setPadding(JUtils.dip2px(10f), 0, 0, 0)
        mTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSupportActionBar(toolbar)
    }

    // Stays null until initView assigns it; the next click handler relies on that assignment
    // through check!!.
    var check: CheckBox?=null
    private var tv_content: TextView? = null
    override fun initView() {
        super.initView()
        check = findViewById(R.id.check) as CheckBox
        tv_content = findViewById(R.id.tv_content) as TextView
        var text="已阅读并同意《用户使用协议》和《隐私政策》"
        // One SpannableString carries both link spans, so the text set on the last assignment
        // shows both links together.
        val spannableStringBuilder = SpannableString(text)
        // Make the agreement titles clickable links to their web pages
        val agree = Pattern.compile("《用户使用协议》").matcher(text)
        // The title occurs once in the text, so this loop runs once; matcher start() and end()
        // bound the clickable and colored range exactly to the bracketed title.
        while (agree.find()) {
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(mContext, MyWebView::class.java)
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("url", "https://api.carapp.example/APP/MicroPage/infor.aspx?id=4")
                    mContext.startActivity(intent)
                }
            }, agree.start(), agree.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colors the same range orange so the clickable part stands out from the rest of the
            // sentence.
            spannableStringBuilder.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.Orange)), agree.start(), agree.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_content!!.text = spannableStringBuilder
            // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the spans
            // would only be colored.
            tv_content!!.movementMethod = LinkMovementMethod.getInstance()
        }
        // Same steps for the second title, reusing the spannable that already holds the first
        // link's spans.
        val privacy = Pattern.compile("《隐私政策》").matcher(text)
        while (privacy.find()) {
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(mContext, MyWebView::class.java)
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("url", "https://api.carapp.example/APP/MicroPage/infor.aspx?id=10")
                    mContext.startActivity(intent)
                }
            }, privacy.start(), privacy.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.Orange)), privacy.start(), privacy.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_content!!.text = spannableStringBuilder
            tv_content!!.movementMethod = LinkMovementMethod.getInstance()
        }
        // Disabled until the watcher below sees a non-empty phone field, matching the
        // shape_stroke4 and shape_stroke5 backgrounds.
        next.isEnabled =false
        // Finishing returns to the screen that launched registration instead of opening a new
        // login screen.
        login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        (findViewById(R.id.phone) as MaterialEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val et = findViewById(R.id.phone) as MaterialEditText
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
                // The agreement check comes first, so an unticked box blocks the request even when
                // the number is valid.
                if(!check!!.isChecked()){
                    ToolUtil.showTip("请阅读并同意《用户使用协议》,《隐私政策》")
                    return
                }
                val phone = (findViewById(R.id.phone) as MaterialEditText).text.toString()
                // A number that fails isPhoneNO only shows a tip; no request is sent.
                if (ToolUtil.isPhoneNO(phone)) {
                    DataCtrlClass.VerifyCode(mContext,phone, "1", {
                        // A null result produces no feedback at all; only a non-null response
                        // shows its message.
                        if (it != null) {
                            // Either branch shows the server's message; only the exact string
                            // "success" moves on to code entry.
                            if (it.result == "success") {
                                ToolUtil.showTip(it.message)
                                var intent= Intent(this@LoginRegisterNewActivity,LoginCodeActivity::class.java)
                                intent.putExtra("phone",phone)
                                intent.putExtra("type","1")
                                // This screen is not finished, so pressing back from
                                // LoginCodeActivity returns here with the phone still filled in.
                                startActivity(intent)
                            } else {
                                ToolUtil.showTip(it.message)
                            }
                        }
                    })
                } else {
                    ToolUtil.showTip("请输入正确的手机号码！");
                }
            }

        })
    }

    override fun initData() {
        super.initData()
    }
    // Title text read by initTitle.
    override fun getContent(): String {
        return "注册"
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_regist_new
    }

}
