/*
 * Receives WeChat SDK callbacks by passing each delivered intent to WxHelper.wxApi.handleIntent,
 * which calls back onReq or onResp. onResp sends type 1 to the auth handler and type 2 to the
 * share handler, then always finishes. Results go to listeners held in WxHelper and ShareHelper,
 * and a null listener drops the result.
 */
package com.garlenia.tweek.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.WxHelper
import com.garlenia.jper.utils.LogUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

// 这个类的名字千万不要改好吗，包名也不能改，不然微信登录会不能跳转
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxHelper.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent)
        WxHelper.wxApi.handleIntent(intent, this)
    }

    /**
     * Incoming requests from WeChat are ignored.
     */
    override fun onReq(resp: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        LogUtils.d("onResp:code=${resp.errCode} ,type=${resp.type} ,str=${resp.errStr}")

        if (resp.type == 1) {
            handleAuth(resp)
        } else if (resp.type == 2) {
            handleShare(resp)
        }

        // The activity closes after every response, including types other than 1 and 2.
        finish()
    }


    private fun handleAuth(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // The cast exposes the authorization code passed to onSuccess.
                resp as SendAuth.Resp
                WxHelper.onWxAuthListener?.onSuccess(resp.code)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                WxHelper.onWxAuthListener?.onCancel()
            }
            else -> {
                WxHelper.onWxAuthListener?.onFailure()
            }
        }
    }


    private fun handleShare(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                ShareHelper.onWxShareListener?.onSuccess()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ShareHelper.onWxShareListener?.onCancel()
            }
            else -> {
                ShareHelper.onWxShareListener?.onFailure()
            }
        }
    }

}
