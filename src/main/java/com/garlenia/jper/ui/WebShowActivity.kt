/*
 * Reads the extras once in init and sets up the title bar. The share button, if requested, opens a
 * ShareDialog, and the chosen type goes to ShareHelper together with a ShareBean built from the
 * extras. Without a title extra, the bar follows the page's own title. Back walks the web history
 * before leaving the screen.
 */
package com.garlenia.jper.ui

import androidx.core.content.ContextCompat
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.ui.web.X5WebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * A web page (protocols, ads, task links) under a title bar. Extras: "url", "title" (empty: the
 * page's own title), "sharebtn" (a share button sharing the page as title, "desc" and url).
 */
class WebShowActivity : BaseActivity() {

    companion object {
        const val TITLE = "title"
        const val DESC = "desc"
        const val URL = "url"
        const val SHOW_SHARE_BTN = "sharebtn"
    }

    private lateinit var webView: X5WebView
    /**
     * Lazy, so the helper and dialog are only created when the share button is used.
     */
    private val shareHelper: ShareHelper by lazy { ShareHelper(this) }
    private val shareDialog: ShareDialog by lazy { ShareDialog() }

    override fun getLayoutId(): Int = R.layout.activity_web_show

    override fun init() {
        val title = intent.getStringExtra(TITLE) ?: ""
        val url = intent.getStringExtra(URL) ?: ""
        val desc = intent.getStringExtra(DESC) ?: ""
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle(title)
        titleBar.setOnLeftClick { onBackPressed() }
        if (intent.getBooleanExtra(SHOW_SHARE_BTN, false)) {
            titleBar.setRightImage(ContextCompat.getDrawable(this, R.mipmap.ic_task_share))
            titleBar.setOnRightClick {
                val bean = ShareBean()
                // An empty title extra makes the share use the app name instead; for example, ""
                // becomes the app_name string.
                bean.title = title.ifEmpty { getString(R.string.app_name) }
                bean.link = url
                bean.desc = desc
                bean.img = ""
                // The listener is replaced on each tap and captures the bean built for that tap.
                shareDialog.listener = object : ShareDialog.OnShareListener {
                    override fun onShare(type: ShareType) {
                        shareHelper.share(type, bean)
                    }
                }
                shareDialog.show(supportFragmentManager)
            }
        }
        webView = findViewById(R.id.webView)
        // The chrome client is installed only when no title was given, so an explicit title is
        // never overwritten by the page's own.
        if (title.isEmpty()) {
            webView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                    super.onReceivedTitle(view, pageTitle)
                    titleBar.setTitle(pageTitle ?: "")
                }
            }
        }
        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        // The title bar's left button also routes here, so it too steps back through page history
        // first.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
