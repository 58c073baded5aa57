/*
 * Loads the captcha URL in a web view and exposes a bridge object under the name jsBridge. The
 * page passes its JSON to getData, which parses it with Gson and hands the result to onResult on
 * the UI thread. onResult sets the activity result and closes the screen.
 */
package com.garlenia.jper.ui

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.garlenia.jper.ui.web.WebViewJavaScriptFunction
import com.garlenia.jper.ui.web.X5WebView
import com.google.gson.Gson

/**
 * The captcha page (extra "url"). The page hands its result to jsBridge.getData(json) as a
 * GraphicsBean; this screen returns RESULT_OK with the extras "ticket", "randstr" and
 * "isSuccess" ("0" = passed). Back or the close button returns RESULT_CANCELED.
 */
class GraphicsValidationWebAty : BaseActivity() {

    private lateinit var webView: X5WebView

    override fun getLayoutId(): Int = R.layout.activity_graphics_validation

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick { finish() }
        webView = findViewById(R.id.webView)
        webView.addJavascriptInterface(object : WebViewJavaScriptFunction {
            override fun onJsFunctionCalled(tag: String) {}

            // The annotation makes the method callable from page scripts; such calls arrive off
            // the UI thread, hence the runOnUiThread below.
            @JavascriptInterface
            fun getData(json: String?) {
                val bean = try {
                    // Malformed JSON throws and becomes null, and Gson also yields null for null
                    // or empty input.
                    Gson().fromJson(json, GraphicsBean::class.java)
                } catch (e: Exception) {
                    null
                }
                runOnUiThread { onResult(bean) }
            }
        }, "jsBridge")
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    private fun onResult(bean: GraphicsBean?) {
        // A missing or unparseable result ends the screen as canceled, the same as leaving it by
        // back.
        if (bean == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            val data = Intent()
            data.putExtra("ticket", bean.ticket)
            data.putExtra("randstr", bean.randstr)
            data.putExtra("isSuccess", bean.isSuccess)
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        webView.destroy()
        super.onDestroy()
    }
}
