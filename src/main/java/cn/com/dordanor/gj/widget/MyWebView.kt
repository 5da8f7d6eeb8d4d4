/*
 * Activity that shows one web page from the intent's "url" extra in a WebView with JavaScript and
 * DOM storage on. A progress bar follows the chrome client's progress, and the heading comes from
 * the "title" extra. The WebViewClient keeps http and https links in the view and hands other
 * schemes to the system.
 */
package cn.com.dordanor.gj.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.app.BaseActivity

/**
 * The in-app web page: loads the extra "url" and shows the extra "title" (or the page's own title
 * when none is given). Back goes back in the page history, then closes the screen. Unlike
 * CardShareWebView it offers no sharing.
 */
@SuppressLint("SetJavaScriptEnabled")
class MyWebView : BaseActivity() {
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_web_view)
        webView = findViewById(R.id.my_web_view)!!
        progressBar = findViewById(R.id.my_web_view_progress)!!
        title = findViewById(R.id.my_web_view_title)!!
        // Kept in a local so onPageFinished can later tell whether a heading was supplied.
        val titles = intent.getStringExtra("title")
        title.text = titles
        findViewById<TextView>(R.id.my_web_view_back)!!.setOnClickListener { onBackPressed() }

        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Returning false lets the WebView load http and https itself; a null url is
                // treated the same way.
                if (url == null || url.startsWith("http")) return false
                // tel:, mailto:, geo: and the like go to the app that handles them.
                try {
                    // A scheme that no app handles throws, which is caught and logged. True is
                    // still returned, so the WebView never tries to load it.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
                // Only a missing or empty extra lets the page's own title replace the heading.
                if (titles.isNullOrEmpty()) title.text = view.title
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
            }
        }
        // A missing extra loads an empty string; spaces around the url are trimmed.
        webView.loadUrl(intent.getStringExtra("url")?.trim() ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed explicitly when the screen ends.
        webView.destroy()
        super.onDestroy()
    }
}
