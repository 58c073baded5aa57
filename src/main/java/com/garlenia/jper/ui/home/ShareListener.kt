/*
 * Handles the pick of a share target for one list item. It requests share data for that item's
 * video, updates the stored share count and the count label, then passes the result to the share
 * helper and reports the share for analytics. A failed request shows a toast. An empty link shows
 * a different toast, and then nothing is shared or reported.
 */
package com.garlenia.jper.ui.home

import android.text.TextUtils
import android.widget.TextView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.dialog.ShareDialog

class ShareListener(
    private val owner: NormalFragmentList, private val position: Int, private val view: TextView
) : ShareDialog.OnShareListener {

    override fun onShare(type: ShareType) {
        // The item is read once, before the request, and the same item is used in the callback.
        val videoBean = owner.normalRvAdapter.data[position]?.videoBean!!
        fun getVideoShareErrorHandler(): (Throwable) -> Unit =
            { "无分享数据".shortToast() }

        fun onSuccess(returnBean: ShareBean) {
            videoBean.share_num = returnBean.value
            // parseInt throws on a non-numeric value, and a count of 0 or less shows the plain
            // share text instead of the number.
            if (Integer.parseInt(returnBean.value) > 0) {
                view.text = videoBean.share_num
            } else {
                view.text = "分享"
            }
            view.requestLayout()

            if (!TextUtils.isEmpty(returnBean.link)) {
                owner.shareHelper.share(type, returnBean)

                val labelBuilder = StringBuilder()
                videoBean?.works_label?.let {
                    if (it.isNotEmpty() && videoBean?.works_label != null) {
                        videoBean.works_label?.forEachIndexed { index, item ->
                            labelBuilder.append(item)
                            // Adds a comma after every label except the last, so the labels a, b
                            // and c become "a,b,c".
                            if (index != videoBean.works_label?.size!! - 1) {
                                labelBuilder.append(",")
                            }
                        }
                    }
                }
                SensorReport.Share(
                    "video",
                    videoBean?.works_id ?: "",
                    videoBean?.works_name ?: "",
                    returnBean.task_id,
                    returnBean.title,
                    labelBuilder.toString(),
                    videoBean?.user_info?.uid ?: "",
                    videoBean?.user_info.run {
                        // Certified users are reported by their cert name and others by their
                        // nickname, and a null user_info gives an empty string.
                        if (this != null && isCertSuccess()) {
                            this.user_cert_name ?: ""
                        } else {
                            this?.user_nickname ?: ""
                        }
                    },
                    when (type) {
                        ShareType.TYPE_COPY_LINK -> "复制分享"
                        ShareType.TYPE_WX -> "微信分享"
                        ShareType.TYPE_WX_CIRCLE -> "朋友圈分享"
                    }
                )

            } else {
                "分享链接为空".shortToast()
            }
        }

        // Requests share data of type "video" for this work id, with success going to onSuccess
        // and any error going to the toast handler.
        Server.getVideoShare(
            "video",
            videoBean.works_id,
            ::onSuccess,
            getVideoShareErrorHandler()
        )
    }

}
