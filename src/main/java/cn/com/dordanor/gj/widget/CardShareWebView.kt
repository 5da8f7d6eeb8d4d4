/*
 * Shows a card page in an AdvancedWebView with a toolbar title, a progress bar and a share button.
 * onCreate reads the url and title extras, copies a bundled logo to storage and then calls init.
 * init wires the views, WebView settings and clients, then loads the page. Links stay inside this
 * view, while mail, map and phone links open other apps and a detail-page link closes the screen.
 * Sharing through OnekeyShare reuses the starting url and the logo path.
 */
package cn.com.dordanor.gj.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.BaseActivity
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare

import com.blankj.utilcode.util.ConvertUtils

import im.delight.android.webview.AdvancedWebView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.jsoup.Jsoup

@SuppressLint("SetJavaScriptEnabled")
class CardShareWebView : BaseActivity() {
    private var webView: AdvancedWebView? = null
    private var progressBar1: ProgressBar? = null
    /**
     * Fallback address, kept when the url extra is missing or empty.
     */
    private var url = "http://www.baidu.com"
    private var title: TextView? = null
    private var mRightImg: ImageView? = null
    private var tv_back: TextView? = null
    private var toolbar: Toolbar? = null
    /**
     * Title from the intent. When null or empty, onPageFinished shows the page's own title
     * instead, and showShare matches it against a fixed text.
     */
    private var titles: String? = ""
    /**
     * Set in onCreate and passed to OnekeyShare as the share image.
     */
    private var path_img: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cardsharewebview)
        // Only a non-empty extra replaces the default. The trim also drops leading and trailing
        // control characters, because every char up to a space counts.
        if (intent.getStringExtra("url") != null && "" != intent.getStringExtra("url")) {
            url = intent.getStringExtra("url").trim { it <= ' ' }
        }
        titles = intent.getStringExtra("title")
        // Runs before init, so the logo copy is attempted before the share button gets its
        // listener.
        sendImgFriend()
        //分享用的本地图片路径
        path_img = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gjlogo.png"
        init()
    }

    protected fun init() {
        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar!!.setContentInsetsAbsolute(0, 0)
        webView = findViewById(R.id.mWebView) as AdvancedWebView
        progressBar1 = findViewById(R.id.progressBar) as ProgressBar
        tv_back = findViewById(R.id.mLeft) as TextView
        tv_back!!.setOnClickListener { finish() }
        val drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off)
        // setCompoundDrawables draws nothing for a drawable without bounds, so the 2 by 60 px
        // divider is sized here.
        drawable!!.setBounds(0, 0, 2, 60)
        tv_back!!.setCompoundDrawables(null, null, drawable, null)
        tv_back!!.background = ContextCompat.getDrawable(this, R.mipmap.fanhuibai)
        // Leaves the screen only when AdvancedWebView.onBackPressed returns true; otherwise the
        // web view steps back through its own history.
        tv_back!!.setOnClickListener { if (webView!!.onBackPressed()) finish() }
        title = findViewById(R.id.txt_title) as TextView
        title!!.text = titles
        title!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        mRightImg = findViewById(R.id.mRightImg) as ImageView
        mRightImg!!.setOnClickListener { showShare() }
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE//设置缓存模式
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        webView!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // Clears history, form data and cache before the first load, in line with LOAD_NO_CACHE,
        // so the card is fetched fresh.
        webView!!.clearHistory()
        webView!!.clearFormData()
        webView!!.clearCache(true)
        webView!!.loadUrl(url)
        webView!!.setWebViewClient(object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // mailto, geo and tel links go to whatever app handles ACTION_VIEW. A card-shop
                // detail link closes the activity, and every other link reloads here. Returning
                // true tells WebView the navigation was handled.
                if (url != null && url.startsWith("mailto:") || url != null && (url.startsWith("geo:") || url.startsWith("tel:"))) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } else {
                    if (url!!.contains("m.cardshop.example/detail")) {
                        finish()
                    } else {
                        webView!!.loadUrl(url)
                    }
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Only fills the title when the intent gave none.
                if (titles == null || titles == "") {
                    title!!.text = view.title
                }
                super.onPageFinished(view, url)
            }
        })
        webView!!.setWebChromeClient(object: WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                // WebView reports 0 to 100, which is written straight to the bar.
                progressBar1!!.progress = progress
                super.onProgressChanged(view, progress)
            }
        })

        class JsObject {
            // Annotating toString exposes it to page scripts as injectedObject.toString().
            @JavascriptInterface
            override fun toString(): String {
                return "injectedObject"
            }
        }

        webView!!.addJavascriptInterface(JsObject(), "injectedObject");
        // Registered as java_obj, so page scripts can call java_obj.getSource(html).
        class InJavaScriptLocalObj {

            //去掉页面中的 purch_head 部分后重新加载
            @JavascriptInterface
            fun getSource(html: String) {

                // Removes every element with class purch_head, then serializes the remaining
                // document.
                val doc = Jsoup.parse(html)
                val headerLink = doc.getElementsByClass("purch_head")
                headerLink.remove()

                // JavaScript interface methods run off the UI thread, so the reload of the
                // stripped HTML is posted to it.
                runOnUiThread { webView!!.loadHtml(doc.toString()) }
            }
        }

        webView!!.addJavascriptInterface(InJavaScriptLocalObj(), "java_obj");
    }



    /**
     * The system back key follows the same rule as the toolbar back arrow.
     */
    override fun onBackPressed() {
        if (webView!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    private fun goBack() {
        if (webView!!.onBackPressed()) finish()

    }

    private fun showShare() {
        ShareSDK.initSDK(this)
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        // The match is exact, leading space included. Any other title, null too, gets the second
        // share title.
        if (titles == " 商铺名片") {
            oks.title = "我的星辰大商户微名片"
        } else {
            oks.title = "我的星辰车商微名片"
        }
        // The title URL, link and site URL all use the url field, which keeps the starting address
        // even after navigating inside the page.
        oks.setTitleUrl(url)
        oks.text = "我的微名片,请大家多多关注"
        oks.imagePath = path_img

        oks.url = url
        oks.comment = "我的微名片,请大家多多关注"
        oks.site = getString(R.string.app_name)
        oks.setSiteUrl(url)
        oks.show(this)
    }

    //把图片数据写入SD卡
    fun writetoSDCard(bs: ByteArray) {
        // Writes to a fixed /sdcard path. A missing folder or denied write ends in
        // FileNotFoundException, which is only printed. use closes the stream even when write
        // throws.
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(File("/sdcard/gjlogo.png"))
            try {
                fos.use {
                    it.write(bs)
                    it.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }

    //把logo写入手机sd卡中
    fun sendImgFriend() {
        // Reads the logo from the classpath assets folder. A read error is printed and nothing is
        // written.
        val tt = javaClass.getResourceAsStream("/assets/picture/gjlogo.png")

        try {
            val bs = ConvertUtils.inputStream2Bytes(tt)
            writetoSDCard(bs)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
