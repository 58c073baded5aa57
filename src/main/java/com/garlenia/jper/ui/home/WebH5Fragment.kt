/*
 * Shows one channel's web page in a WebView inside a fragment. The channel bean travels in the
 * arguments bundle, so a fragment rebuilt through the no-argument constructor still finds it, and
 * init loads its channel_url once the view exists.
 */
package com.garlenia.jper.ui.home

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.ui.BaseFragment
import com.garlenia.jper.R

/**
 * Home page of an H5 channel (channel_type "2"): shows the channel's channel_url.
 */
class WebH5Fragment() : BaseFragment() {
    constructor(info: NewsColumBean) : this() {
        // Stored in arguments rather than a field, so the channel survives when the system
        // recreates the fragment.
        arguments = bundleOf("info" to info)
    }

    val info: NewsColumBean by lazy { requireArguments().getSerializable("info") as NewsColumBean }

    companion object {
        fun newInstance(info: NewsColumBean) = WebH5Fragment(info)
    }

    override fun getLayoutId(): Int = R.layout.fragment_web_h5

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(info.channel_url)
    }

    override fun onDestroyView() {
        // The view may already be gone here, hence the safe calls; the WebView is destroyed before
        // the base teardown.
        view?.findViewById<WebView>(R.id.webView)?.destroy()
        super.onDestroyView()
    }
}
