/*
 * Shares a ShareBean to WeChat chat or Moments, or copies its link to the clipboard. WeChat shares
 * are posted to ThreadPools' queue, where the thumbnail may be fetched over the network. wxShare
 * then builds a webpage message and sends it through WxHelper.wxApi. The outcome is reported
 * through the companion's onWxShareListener, which each send replaces and each outcome clears.
 */
package com.garlenia.jper.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.jper.R
import com.garlenia.jper.utils.bmpToByteArray
import com.garlenia.jper.utils.copyContent
import com.garlenia.jper.utils.LogUtils
import com.garlenia.jper.view.ThreadPools
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.net.URL

class ShareHelper(val context: Context) {

    public interface OnWxShareListener {
        fun onSuccess()
        fun onCancel()
        fun onFailure()
    }

    fun share(type: ShareType, shareInfo: ShareBean) {
        when (type) {
            ShareType.TYPE_WX, ShareType.TYPE_WX_CIRCLE -> {
                // wxShare opens a URL stream when img is set, so it is posted to a queue instead
                // of running on the caller's thread.
                ThreadPools.postOnQueue { wxShare(type, shareInfo) }
            }
            ShareType.TYPE_COPY_LINK -> {
                context.copyContent(shareInfo.link)
                showShortToast(context, "已复制到剪切板")
            }
        }

    }

    private fun wxShare(type: ShareType, shareInfo: ShareBean) {
        // Only TYPE_WX_CIRCLE targets the Moments timeline; TYPE_WX sends to a chat session.
        val scene = if (type == ShareType.TYPE_WX_CIRCLE) {
            SendMessageToWX.Req.WXSceneTimeline
        } else {
            SendMessageToWX.Req.WXSceneSession
        }

        //初始化一个WXWebpageObject，设置超链接
        val webpage = WXWebpageObject().apply {
            webpageUrl = shareInfo.link
        }

        val message = WXMediaMessage(webpage).apply {
            title = shareInfo.title//发送的标题
            description = shareInfo.desc//发送的描述
        }

        // An empty img, a malformed or unreachable URL, or a stream that decodeStream cannot
        // decode (it returns null) all fall back to the bundled share icon.
        val bitmap: Bitmap = if (shareInfo.img.isEmpty()) {
            BitmapFactory.decodeResource(context.resources, R.mipmap.icon_share)
        } else {
            LogUtils.d(shareInfo.img)
            try {
                val url = URL(shareInfo.img)

                url.openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            } ?: BitmapFactory.decodeResource(context.resources, R.mipmap.icon_share)
        }

        message.thumbData = bitmap.bmpToByteArray(true)

        // The transaction string gets the current time in milliseconds appended to keep each
        // request distinct.
        SendMessageToWX.Req().apply {
            // 分享的唯一表示
            transaction = "webpage${System.currentTimeMillis()}"
            // 分享的内容
            this.message = message
            this.scene = scene
        }.also {
            WxHelper.wxApi.sendReq(it)
            // Each share replaces the shared listener. Every outcome sets it back to null before
            // showing its toast, so one listener handles at most one outcome.
            onWxShareListener = object : OnWxShareListener {
                override fun onSuccess() {
                    onWxShareListener = null
                    showShortToast(context, R.string.share_success)
                    //统计
                    if (shareInfo.task_id.length > 0)
                        StatisticsManager.shareStatistics(shareInfo.task_id)
                }

                override fun onCancel() {
                    onWxShareListener = null
                    showShortToast(context, R.string.share_cancel)
                }

                override fun onFailure() {
                    onWxShareListener = null
                    showShortToast(context, R.string.share_failure)
                }

            }
        }

    }

    /**
     * All ShareHelper instances share it, so only the most recent share's listener is held.
     */
    companion object {
        var onWxShareListener: OnWxShareListener? = null
    }

}
