/*
 * Shows the web page at Urls.integral above two tabs that open SaleCarActivity and BuyCarActivity.
 * The toolbar's left view finishes the activity. onCreate sets the layout and binds ButterKnife
 * before initToolbar and init touch the views. onPause hides the soft keyboard.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.inputmethod.InputMethodManager

import butterknife.ButterKnife

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.config.Urls

import com.jude.utils.JUtils

import kotlinx.android.synthetic.main.activity_earnscore.*

class EarnScoreActivity : BaseActivity() {
    override fun onPause() {
        super.onPause()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //得到系统的软键盘
        // Any view's window token identifies this window, so the title's token closes a keyboard
        // opened from any input here.
        imm.hideSoftInputFromWindow(mTitle.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earnscore)
        ButterKnife.bind(this)
        initToolbar()
        init()
    }

    private fun init() {
        web.loadUrl(Urls.integral)

        tab1.setOnClickListener { startActivity(Intent(this, SaleCarActivity::class.java)) }
        tab2.setOnClickListener { startActivity(Intent(this, BuyCarActivity::class.java)) }
    }

    /**
     * 顶部toolbar
     */
    private fun initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0)
        mLeft.setOnClickListener {
            finish()
        }
        // setCompoundDrawables draws only at bounds set by hand, unlike the intrinsic-bounds
        // variant; here that is a 2 by 60 pixel strip right of the back view.
        val drawable: Drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off)!!
        drawable.setBounds(0, 0, 2, 60)
        mLeft.setCompoundDrawables(null, null, drawable, null)
        mLeft.background = ContextCompat.getDrawable(this, R.mipmap.fanhuibai)
        mTitle.text = "赚取积分"
        mTitle.isFocusable = false
        // 10dp converted to pixels separates the title from the back view, with text left-aligned
        // and vertically centred.
        mTitle.setPadding(JUtils.dip2px(10f), 0, 0, 0)
        mTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSupportActionBar(toolbar)
    }
}
