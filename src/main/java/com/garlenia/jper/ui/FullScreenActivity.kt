/*
 * Shows a web page named by the launching intent inside an X5 web view, under a title bar with an
 * optional share button, and lets the page drive sharing, video playback modes and file picking.
 * onCreate reads the extras, sets up the title bar, starts the load, then installs settings, a
 * chrome client, a page client and two JavaScript bridges. Page scripts reach shareMethod through
 * the "android" object and the video-mode functions through the "Android" object; fullscreen video
 * is moved into the frame layout and back by the chrome client. A file pick runs in two steps:
 * onShowFileChooser stores the page's callback in uploadMessageAboveL and starts the picker, and
 * onActivityResult later answers and clears that callback.
 */
package com.garlenia.jper.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.ui.web.WebViewJavaScriptFunction
import com.garlenia.jper.ui.web.X5WebView
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class FullScreenActivity : AppCompatActivity() {


    /**
     * Intent extra keys that callers use to pass the title, description, URL and whether to show
     * the share button; FILE_CHOOSER_RESULT_CODE ties the picker launch to its result.
     */
    companion object {
        const val TITLE = "title"
        const val DESC = "desc"
        const val URL = "url"
        const val SHOW_SHARE_BTN = "sharebtn"
        private const val FILE_CHOOSER_RESULT_CODE = 10019
    }

    private val TAG = "WebShowActivity"
    var webView: X5WebView? = null
    /**
     * Holds the fullscreen video view while the chrome client is showing one; it stays hidden
     * otherwise.
     */
    var mLayout: FrameLayout? = null
    private var isShowShared: Boolean = false
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val shareHelper: ShareHelper by lazy { ShareHelper(this) }
    /**
     * Pending file-chooser callbacks; each must get exactly one onReceiveValue and then be
     * cleared, or the page keeps waiting for a result.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * One dialog instance serves both the title-bar button and page-requested shares, so each path
     * overwrites its listener before use.
     */
    private val shareDialog: ShareDialog by lazy { ShareDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_filechooser_layout)
        webView = findViewById<X5WebView>(R.id.web_filechooser)
        mLayout = findViewById<FrameLayout>(R.id.frame_web_video)
        val title=intent.getStringExtra(TITLE)
        val url=intent.getStringExtra(URL)
        val desc=intent.getStringExtra(DESC)
        isShowShared=intent.getBooleanExtra(SHOW_SHARE_BTN,false)

        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle(title ?: "")
        titleBar.setOnLeftClick {
            finish()
        }

        // The share button is only set up when the intent passes true for SHOW_SHARE_BTN; the
        // default is false.
        if (isShowShared) {
            titleBar.setRightImage(ContextCompat.getDrawable(this, R.mipmap.ic_task_share))
            titleBar.setOnRightClick {
                val bean = ShareBean()
                // Missing extras fall back to a fixed title and empty link and description, and no
                // image is sent.
                bean.title = title?:"未来拍刻"
                bean.link = url?:""
                bean.desc = desc?:""
                bean.img = ""
                shareDialog.listener = object : ShareDialog.OnShareListener {
                    override fun onShare(type: ShareType) {
                        shareHelper.share(type, bean)
                    }
                }
                shareDialog.show(supportFragmentManager)
            }
        }
        // Passes the web view and the intent URL, which may be null, to the analytics helper's
        // loadUrl.
        SensorsDataAutoTrackHelper.loadUrl(webView!!,   url)
        val webSetting = webView?.settings
        webSetting?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // Appends a fixed token to the default user agent so pages can tell they are running
            // inside this app.
            userAgentString="$userAgentString tweek/3.4.5"

            useWideViewPort = true
            // Every load bypasses the cache and goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // add Chrome Client
        webView!!.webChromeClient = MyWebChromeClient()
        // add java script interface
        webView!!.addJavascriptInterface(object : WebViewJavaScriptFunction {
            // Required by the interface but does nothing; only the annotated methods below can be
            // called from page scripts.
            override fun onJsFunctionCalled(tag: String) {}

            @JavascriptInterface
            fun onX5ButtonClicked() {
                enableX5FullscreenFunc()
            }

            @JavascriptInterface
            fun onCustomButtonClicked() {
                disableX5FullscreenFunc()
            }

            @JavascriptInterface
            fun onLiteWndButtonClicked() {
                enableLiteWndFunc()
            }

            @JavascriptInterface
            fun onPageVideoClicked() {
                enablePageVideoFunc()
            }
        }, "Android")

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Posting runs the dialog call on the view's thread after the current callback
                // returns.
                view?.post {
                    loadingDialog.show()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The loading dialog stays 800 ms past page finish before it is dismissed.
                view?.postDelayed({
                    loadingDialog.dismiss()
                }, 800)
            }


            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Any URL beginning with "http" (which also covers "https") gets default handling;
                // anything else, such as "tel:123" or a null URL, returns true, so the web view
                // does not navigate to it.
                return if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    true
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Funnels the request-based overload into the string version so both follow one
                // scheme rule.
                return shouldOverrideUrlLoading(view, request?.url?.toString())
            }

        }

        // Exposes the activity itself, so shareMethod is callable as android.shareMethod; this
        // name differs in case from the "Android" bridge above, and the two are separate objects
        // to the page.
        webView?.addJavascriptInterface(this, "android")



    }


    @JavascriptInterface
    fun shareMethod(jsonStr: String?) {
        Log.e("-jsonStr--", "-----$jsonStr")
        if (!TextUtils.isEmpty(jsonStr)) {
            // Only text that begins with "{" and ends with "}" is parsed; an empty string, null or
            // "[1]" is ignored without feedback.
            if (jsonStr!!.startsWith("{") && jsonStr.endsWith("}")) {
                val mShareData = Gson().fromJson(jsonStr, ShareData::class.java)

                // Null fields in the parsed data become empty strings, so the share helper always
                // receives non-null values.
                val info = ShareBean().apply {
                    title = mShareData.title ?: ""
                    link = mShareData.link ?: ""
                    desc = mShareData.desc ?: ""
                    img = mShareData.img ?: ""
                }

                showShareDialog(info, mShareData)
            }
        }
    }

    /**
     * Shows the shared dialog and installs a listener that shares the given bean, then reports the
     * share. If shareInfo is null, a toast is shown and nothing is shared or reported.
     */
    private fun showShareDialog(shareInfo: ShareBean?, mShareData: ShareData?) {
        shareDialog.show(supportFragmentManager)
        shareDialog.listener = object : ShareDialog.OnShareListener {
            override fun onShare(type: ShareType) {
                shareInfo?: run{
                    "无分享数据".shortToast()
                    return
                }
                shareHelper.share(type, shareInfo)

                // Reports the share under the "live" category with the page's live_id and title,
                // blank middle fields, and a label chosen by share type.
                SensorReport.Share(
                    "live",
                    mShareData?.live_id?:"",
                    mShareData?.title?:"",
                    "","","","","",
                    when(type){
                        ShareType.TYPE_WX->"微信分享"
                        ShareType.TYPE_WX_CIRCLE->"朋友圈分享"
                        ShareType.TYPE_COPY_LINK->"复制分享"
                    }
                )
            }

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            super.onConfigurationChanged(newConfig)
            // Reads the activity's current configuration: landscape adds the fullscreen flag,
            // portrait clears it and forces the status bar back, and any other orientation leaves
            // the flags unchanged.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-null mCustomView marks that a fullscreen video view is currently shown; the show and
     * hide methods set and clear it as a pair.
     */
    private inner class MyWebChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null
        // 播放网络视频时全屏会被调用的方法
        override fun onShowCustomView(
            view: View,
            callback: IX5WebChromeClient.CustomViewCallback
        ) {
            super.onShowCustomView(view, callback)

            // 如果已有全屏视图，立即结束新视图并返回
            if (mCustomView != null) {
                // A second fullscreen request while one is active is rejected at once through its
                // own callback.
                callback.onCustomViewHidden()
                return
            }
            mCustomView = view
            view.visibility = View.VISIBLE
            mCustomViewCallback = callback
            mLayout!!.addView(mCustomView) //为全屏播放视频设置容器
            mLayout!!.visibility = View.VISIBLE
            mLayout!!.bringToFront()
            val mTitleLayout = findViewById<LinearLayout>(R.id.title_x5view)
            mTitleLayout.visibility = View.GONE
            // Entering fullscreen hides the title area and forces landscape; onHideCustomView
            // undoes both, which in turn drives the window flags in onConfigurationChanged.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // 视频播放退出全屏会被调用的
        override fun onHideCustomView() {
            super.onHideCustomView()
            // Nothing to undo when no fullscreen view is shown.
            if (mCustomView == null) return
            mCustomView!!.visibility = View.GONE
            mLayout!!.removeView(mCustomView)
            mCustomView = null
            mLayout!!.visibility = View.GONE
            try {
                // Tells the web view the custom view is gone; any exception from the callback is
                // swallowed so the layout is still restored below.
                mCustomViewCallback!!.onCustomViewHidden()
            } catch (e: Exception) {
            }
            val mTitleLayout = findViewById<LinearLayout>(R.id.title_x5view)
            mTitleLayout.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // A chooser still waiting is answered with null, treated as cancelled, before the new
            // callback replaces it.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL!!.onReceiveValue(null)
                uploadMessageAboveL = null
            }
            uploadMessageAboveL = filePathCallback
            Log.i(TAG, "onShowFileChooser: acceptTypes = " + fileChooserParams.acceptTypes)

            val intent = fileChooserParams.createIntent()
            startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE)


            // Returning true means this activity has taken charge of the chooser and will answer
            // the callback itself.
            return true
        }

    }

    /**
     * This and the three functions below send the same three video settings through setVideoParams
     * and differ only in values: this one sets X5 fullscreen, no small window, start fullscreen
     * (false, false, 2). Each does nothing when the web view has no X5 extension.
     */
    private fun enableX5FullscreenFunc() {
        if (webView!!.x5WebViewExtension != null) {
            Toast.makeText(this, "开启X5全屏播放模式", Toast.LENGTH_LONG).show()
            val data = Bundle()
            data.putBoolean("standardFullScreen", false) // true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false) // false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2) // 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            webView!!.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
        }
    }

    /**
     * Same call with standardFullScreen set to true (true, false, 2).
     */
    private fun disableX5FullscreenFunc() {
        if (webView!!.x5WebViewExtension != null) {
            Toast.makeText(this, "恢复webkit初始状态", Toast.LENGTH_LONG).show()
            val data = Bundle()
            data.putBoolean("standardFullScreen", true) // true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false) // false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2) // 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            webView!!.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
        }
    }

    /**
     * Same call with the small window enabled (false, true, 2).
     */
    private fun enableLiteWndFunc() {
        if (webView!!.x5WebViewExtension != null) {
            Toast.makeText(this, "开启小窗模式", Toast.LENGTH_LONG).show()
            val data = Bundle()
            data.putBoolean("standardFullScreen", false) // true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", true) // false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2) // 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            webView!!.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
        }
    }

    /**
     * Same call, but playback starts inside the page (false, false, 1).
     */
    private fun enablePageVideoFunc() {
        if (webView!!.x5WebViewExtension != null) {
            Toast.makeText(this, "页面内全屏播放模式", Toast.LENGTH_LONG).show()
            val data = Bundle()
            data.putBoolean("standardFullScreen", false) // true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false) // false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 1) // 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            webView!!.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
        }
    }


    /**
     * 将文件选择结果回传给网页
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Runs only for the chooser request code and only while a multi-Uri callback is pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return
        // Stays null for a cancel or an empty result, which the page treats as nothing chosen.
        var results: Array<Uri>? = null
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    // One Uri per clip item, so picking three files yields a three-element array.
                    results = Array<Uri>(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        // The callback is cleared after delivery so the next chooser starts clean.
        uploadMessageAboveL!!.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result with nothing waiting for it is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return
            }
            // Single-Uri result, taken only when the picker succeeded; it is used only by the
            // single-Uri callback branch.
            val result = if (data != null && resultCode == RESULT_OK) data.data else null
            // A pending multi-Uri callback takes priority and gets the full result through
            // onActivityResultAboveL.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }


}
