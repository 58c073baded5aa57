package com.garlenia.jper.ui.web

/**
 * A JavaScript interface object added to an X5WebView; the page's calls land in its
 * @JavascriptInterface methods.
 */
interface WebViewJavaScriptFunction {
    fun onJsFunctionCalled(tag: String)
}
