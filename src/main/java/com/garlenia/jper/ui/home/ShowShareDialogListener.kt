/*
 * Share-dialog callback for one row of the fragment's normalNewsAdapter. When the user picks a
 * share type, it requests share data for that row's video. On success it stores the returned share
 * count and refreshes the row. If the response has a link, it hands the response to the fragment's
 * shareHelper and sends a SensorReport.Share event. An empty link or a failed request only shows a
 * toast.
 */
package com.garlenia.jper.ui.home

import android.text.TextUtils
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.dialog.ShareDialog

/**
 * @Description  分享监听
 */
class ShowShareDialogListener(private val fragment: NormalNewsFragment,private val position:Int) :
    ShareDialog.OnShareListener {

    override fun onShare(type: ShareType) {

        // The item at position is read once before the request and the same item is used inside
        // the callback.
        val videoBean = fragment.normalNewsAdapter.data[position]
        // The second lambda handles a failed request and only shows the "no share data" toast.
        Server.getVideoShare("video", videoBean.works_id, {


            // The share count is overwritten with the server's value, not incremented locally.
            videoBean.share_num = it.value

            // Finds the row by identity because the list may have changed while the request ran.
            // If the item is gone, no row is refreshed.
            val currentPosition = fragment.normalNewsAdapter.data.indexOfFirst { item -> item === videoBean }
            if (currentPosition >= 0) {
                fragment.normalNewsAdapter.notifyItemChanged(currentPosition)
            }


            //分享
            if (!TextUtils.isEmpty(it.link)) {

                // The whole response is passed to the share helper, not just the link.
                fragment.shareHelper.share(type, it)

                // Joins the work labels with commas and no trailing comma. For example,
                // ["a","b","c"] gives "a,b,c". A null or empty label list gives "".
                var tags = StringBuilder()
                tags = tags.apply {
                    videoBean?.apply {
                        if (works_label != null && works_label.isNotEmpty()) {
                            works_label.forEachIndexed { index, worksLabel ->
                                tags.append(worksLabel)
                                if (index != works_label.size - 1) {
                                    tags.append(",")
                                }
                            }
                        }
                    }
                }


                var content_id = videoBean?.works_id ?: ""
                var content_name = videoBean?.works_name ?: ""
                var task_id = it.task_id
                var share_content_title = it.title
                var works_content = tags.toString()
                var content_user_id = videoBean?.user_info?.uid ?: ""
                // Certified authors are reported by their certified name, others by nickname.
                // Missing user info gives "".
                var content_user_name = videoBean?.user_info?.run {
                    if (isCertSuccess()) {
                        user_cert_name
                    } else {
                        user_nickname
                    }
                } ?: ""

                // Maps each of the three share types to the label sent in the report.
                var shareType = when(type){
                    ShareType.TYPE_WX->{"微信分享"}
                    ShareType.TYPE_WX_CIRCLE->{"朋友圈分享"}
                    ShareType.TYPE_COPY_LINK->{"复制分享"}
                }
                SensorReport.Share("video",
                        content_id,
                        content_name,
                        task_id,
                        share_content_title,
                        works_content,
                        content_user_id,
                        content_user_name,
                        shareType
                )



            } else {
                "分享链接为空".shortToast()
            }


        }, {
            "无分享数据".shortToast()

        })
    }

}
