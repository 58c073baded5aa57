/*
 * Routes child-view taps in the news list, by view id, to analytics reports, navigation, sharing
 * or liking, all keyed by the tapped position in the fragment's normalNewsAdapter data. The avatar
 * and author name both report a detail-page view and open the user page. Share and like first
 * require login. A like tap reports the action, then calls the server and updates the item only in
 * the success callback, followed by a redraw of that one row. Failures go to ZanFailedHandler or
 * CancelZanFailedHandler, which only show toasts.
 */
package com.garlenia.jper.ui.home

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.user.UserManager
import com.garlenia.jper.Router
import com.garlenia.tweek.R

/**
 * Holds the fragment so that each tap reads the fragment's current adapter data and channel info,
 * not a copy.
 */
class NormalNewsItemChildClickListener(
    val fragment: NormalNewsFragment
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ids not matched below are ignored.
        when (view.id) {
            R.id.iv_headbg -> {
                // The display name is user_cert_name when isCertSuccess() returns true, and
                // user_nickname otherwise. Missing values are sent as empty strings.
                SensorReport.anchordetailpageView(
                    fragment.normalNewsAdapter?.data!![position]?.user_info?.uid
                        ?: "",
                    if (fragment.normalNewsAdapter?.data!![position]?.user_info?.isCertSuccess() == true)
                        fragment.normalNewsAdapter?.data!![position]?.user_info?.user_cert_name ?: ""
                    else
                        fragment.normalNewsAdapter?.data!![position]?.user_info?.user_nickname ?: ""
                )
                // orEmpty sends an empty uid when the user info or uid is null.
                Router.openUserDetail(fragment.normalNewsAdapter?.data!![position]?.user_info?.uid.orEmpty())
            }
            // This handles the author name the same way as the avatar, with the same report and
            // navigation.
            R.id.tvAuthName -> {
                SensorReport.anchordetailpageView(
                    fragment.normalNewsAdapter?.data!![position]?.user_info?.uid
                        ?: "",
                    if (fragment.normalNewsAdapter?.data!![position]?.user_info?.isCertSuccess() == true)
                        fragment.normalNewsAdapter?.data!![position]?.user_info?.user_cert_name ?: ""
                    else
                        fragment.normalNewsAdapter?.data!![position]?.user_info?.user_nickname ?: ""
                )
                Router.openUserDetail(fragment.normalNewsAdapter?.data!![position]?.user_info?.uid.orEmpty())
            }
            R.id.tvShareNum -> {
                // A logged-out user is sent to login, and the return skips the share dialog.
                if (!UserManager.isLogin()) {
                    Router.openLogin(fragment.requireContext())
                    return
                }
                fragment.showShareDialog(position)
            }
            R.id.tvPlayerView -> {
                // This only reports the click. The rank is 1-based, so position 0 is sent as "1".
                SensorReport.contentClick(
                    fragment?.info?.channel_id ?: "",
                    fragment?.info?.channel_name ?: "",
                    "" + (position + 1),
                    "video",
                    fragment?.normalNewsAdapter?.data!![position]?.works_id ?: "",
                    fragment?.normalNewsAdapter?.data!![position]?.works_name ?: "",
                    ""
                )
            }
            R.id.tvZanNum -> {
                // Login is checked before anything is reported, so logged-out taps send no
                // thumbsUp event.
                if (!UserManager.isLogin()) {
                    Router.openLogin(fragment.requireContext())
                    return
                }
                // Comma-separated labels of the work, for the report
                val labelS = StringBuilder()
                // A null or empty label list leaves labelS empty.
                if (fragment.normalNewsAdapter?.data!![position]?.works_label != null
                    && !fragment.normalNewsAdapter?.data!![position]?.works_label.isNullOrEmpty()
                ) {
                    fragment.normalNewsAdapter?.data!![position]?.works_label?.forEachIndexed { index, label ->
                        labelS.append(label)
                        // A comma goes after every label but the last, so ["a","b","c"] becomes
                        // "a,b,c".
                        if (index != fragment.normalNewsAdapter?.data!![position]?.works_label?.size!! - 1)
                            labelS.append(",")
                    }
                }
                // Only the exact string "0" counts as not yet liked. Any other value, null
                // included, takes the unlike branch.
                if ("0" == fragment.normalNewsAdapter?.data!![position]?.is_zan) {
                    // The event is reported before the request is sent, so it is sent even if the
                    // server call then fails.
                    SensorReport.thumbsUp(
                        "video",
                        fragment.normalNewsAdapter?.data!![position]?.works_id
                            ?: "",
                        fragment.normalNewsAdapter?.data!![position]?.works_name
                            ?: "",
                        fragment.normalNewsAdapter?.data!![position]?.task_id ?: "",
                        fragment.normalNewsAdapter?.data!![position]?.task_name ?: "",
                        labelS.toString(),
                        fragment.normalNewsAdapter?.data!![position]?.user_info?.uid
                            ?: "",
                        if (fragment.normalNewsAdapter?.data!![position]?.user_info?.isCertSuccess() == true)
                            fragment.normalNewsAdapter?.data!![position]?.user_info?.user_cert_name
                                ?: ""
                        else
                            fragment.normalNewsAdapter?.data!![position]?.user_info?.user_nickname
                                ?: "",
                        "点赞"
                    )
                    // The item stays unchanged until the server succeeds. On failure the list is
                    // left as it was and only a toast appears.
                    Server.zanContent(
                        "video",
                        "" + fragment.normalNewsAdapter?.data!![position]?.works_id,
                        {
                            fragment.normalNewsAdapter?.data!![position]?.is_zan =
                                "1"
                            // The count is parsed as an Int, and a null count is treated as 0, so
                            // "12" becomes "13" and null becomes "1".
                            fragment.normalNewsAdapter?.data!![position]?.zan_num =
                                "${(fragment.normalNewsAdapter?.data!![position]?.zan_num?.toInt() ?: 0) + 1}"
                            // This redraws only the tapped row so that the new like state and
                            // count show.
                            fragment.normalNewsAdapter?.notifyItemChanged(position)
                        },
                        ZanFailedHandler
                    )
                } else {
                    // This sends the same report as the like branch, but with the unlike action
                    // label.
                    SensorReport.thumbsUp(
                        "video",
                        fragment.normalNewsAdapter?.data!![position]?.works_id
                            ?: "",
                        fragment.normalNewsAdapter?.data!![position]?.works_name
                            ?: "",
                        fragment.normalNewsAdapter?.data!![position]?.task_id ?: "",
                        fragment.normalNewsAdapter?.data!![position]?.task_name ?: "",
                        labelS.toString(),
                        fragment.normalNewsAdapter?.data!![position]?.user_info?.uid
                            ?: "",
                        if (fragment.normalNewsAdapter?.data!![position]?.user_info?.isCertSuccess() == true)
                            fragment.normalNewsAdapter?.data!![position]?.user_info?.user_cert_name
                                ?: ""
                        else
                            fragment.normalNewsAdapter?.data!![position]?.user_info?.user_nickname
                                ?: "",
                        "取消点赞"
                    )
                    // Both branches send the same request arguments. Only the success and failure
                    // callbacks differ.
                    Server.zanContent(
                        "video",
                        "" + fragment.normalNewsAdapter?.data!![position]?.works_id,
                        {
                            fragment.normalNewsAdapter?.data!![position]?.is_zan =
                                "0"
                            // The count drops by one, so "12" becomes "11". A null count gives
                            // "-1".
                            fragment.normalNewsAdapter?.data!![position]?.zan_num =
                                "${(fragment.normalNewsAdapter?.data!![position]?.zan_num?.toInt() ?: 0) - 1}"
                            fragment.normalNewsAdapter?.notifyItemChanged(position)
                        },
                        CancelZanFailedHandler
                    )
                }
            }
        }
    }
}
