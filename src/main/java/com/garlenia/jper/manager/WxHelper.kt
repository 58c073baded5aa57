/*
 * Wraps the WeChat Open SDK. It creates one IWXAPI bound to the application on first use, reports
 * whether WeChat is installed, and sends a login authorization request. The listener field only
 * stores a callback, and nothing here invokes it.
 */
package com.garlenia.jper.manager

import com.garlenia.jper.base.App
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxHelper {
    val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(App.instance, "YOUR_WX_APP_ID")
    }

    fun isWXAppInstalled(): Boolean {
        return wxApi.isWXAppInstalled
    }

    fun wxAuthRequest() {
        val request = SendAuth.Req()
        request.scope = "snsapi_userinfo"
        // WeChat returns the state value unchanged with its authorization response.
        request.state = "com.example.app"
        wxApi.sendReq(request)
    }

    var onWxAuthListener: OnWxAuthListener? = null

    interface OnWxAuthListener {
        fun onSuccess(code: String)

        fun onCancel()

        fun onFailure()
    }
}
