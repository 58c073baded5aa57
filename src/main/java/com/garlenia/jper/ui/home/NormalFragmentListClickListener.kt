/*
 * Routes taps on child views of list rows by view id, reading the row at the tapped position from
 * the fragment's normalRvAdapter data and the fragment's channel info. Most branches first send an
 * analytics event through SensorReport, then act: task rows open their detail page, the avatar or
 * name opens the author's profile, and the share and like buttons require login, redirecting to
 * the login screen otherwise. Like and unlike both call Server.zanContent and differ only in the
 * success and failure handlers passed, which receive the fragment, position and tapped TextView.
 */
package com.garlenia.jper.ui.home

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.user.UserManager
import com.garlenia.jper.Router
import com.garlenia.jper.ext.shortToast
import com.garlenia.tweek.R
import kotlin.jvm.internal.Ref

/**
 * 列表项子控件的点击监听
 */
class NormalFragmentListClickListener(private val fragment: NormalFragmentList) :
        OnItemChildClickListener {

    /**
     * position indexes straight into normalRvAdapter.data, so it must still match the adapter's
     * current list when the tap arrives.
     */
    override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
    ) {
        when (view.id) {
            // Except for this one, the ids in this listener come from com.garlenia.tweek.R.
            com.garlenia.jper.R.id.ll_tack -> {
                try {
                    // The rank is reported 1-based, so position 0 is sent as "1"; any exception
                    // here is swallowed so reporting cannot block the navigation below.
                    SensorReport.contentClick(fragment.info.channel_id, fragment.info.channel_name, "" + (position + 1), "task",
                            fragment.normalRvAdapter.data[position].taskBean.task_id, fragment.normalRvAdapter.data[position].taskBean.task_name, "立即参与")
                } catch (e: Exception) {

                }
                // Runs whether or not the report above succeeded; with(fragment) lets
                // normalRvAdapter resolve on the fragment while the context comes from
                // requireContext().
                with(fragment) { requireContext().gotoDetail(normalRvAdapter.data[position].taskBean) }
            }
            // The reported display name is the certified name when isCertSuccess() is true,
            // otherwise the nickname, and an empty string when either is missing.
            R.id.tvAuthName1, R.id.iv_headbg1 -> {
                //点击头像或名字进入用户主页
                SensorReport.anchordetailpageView(fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.uid
                        ?: "", if (fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.isCertSuccess()
                                ?: false) fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.user_cert_name
                                ?: "" else fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.user_nickname
                                ?: "")
                // A missing uid falls back to an empty string rather than skipping the navigation.
                Router.openUserDetail(fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.uid ?: "")
            }
            // This branch only reports the click with an empty final argument; it opens nothing
            // itself.
            R.id.tvPlayerView1 -> {
                SensorReport.contentClick(fragment.info.channel_id, fragment.info.channel_name, "" + (position + 1), "video", fragment.normalRvAdapter.data[position]?.videoBean?.works_id
                        ?: "", fragment.normalRvAdapter.data[position]?.videoBean?.works_name
                        ?: "", "")
            }
            R.id.tvShareNum1 -> {
                // 弹出分享框

                if (!UserManager.isLogin()) {
                    // A logged-out user gets the login screen and no share dialog; the tap is not
                    // replayed after login.
                    Router.openLogin(fragment.requireContext())
                    return
                }
                // View.findViewById returns the view itself when its id matches, so tv is the
                // tapped share counter.
                val tv = view.findViewById<TextView>(R.id.tvShareNum1)
                fragment.showShareDialog(position, tv)


            }
            R.id.tvZanNum1 -> {
                //做点赞请求

                if (!UserManager.isLogin()) {
                    Router.openLogin(fragment.requireContext())
                    return
                }
                // As with share, tv is the tapped like counter itself.
                val tv = view.findViewById<TextView>(R.id.tvZanNum1)
                // Joins the video's labels with commas and no trailing separator, e.g. [a, b, c]
                // gives "a,b,c"; null labels leave it empty.
                val works_label = StringBuilder()
                fragment.normalRvAdapter.data[position]?.videoBean?.works_label?.apply {
                    forEachIndexed { index, i ->
                        works_label.append(i).apply {
                            // Comparing against lastIndex suppresses the comma after the final
                            // label only.
                            if (index != fragment.normalRvAdapter.data[position]?.videoBean?.works_label?.lastIndex) {
                                works_label.append(",")
                            }
                        }
                    }
                }
                // Only an is_zan of exactly "0" takes the like path; any other value, including
                // null, takes the unlike path.
                if (
                        "0" == fragment.normalRvAdapter.data[position]?.videoBean?.is_zan
                ) {
                    SensorReport.thumbsUp("video", fragment.normalRvAdapter.data[position]?.videoBean?.works_id
                            ?: "", fragment.normalRvAdapter.data[position]?.videoBean?.works_name ?: "", fragment.normalRvAdapter.data[position]?.videoBean?.task_id
                            ?: "", fragment.normalRvAdapter.data[position]?.videoBean?.task_name
                            ?: "", works_label.toString(), fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.uid
                            ?: "", if (fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.isCertSuccess()
                                    ?: false) fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.user_cert_name
                                    ?: "" else fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.user_nickname
                                    ?: "", "点赞")
                    // The TextView is wrapped in a Ref holder and passed to the success handler
                    // with the position; failures go to the shared LikeFailureHandler.
                    Server.zanContent("video", "" + fragment.normalRvAdapter.data[position]?.videoBean?.works_id,
                            LikeSuccessHandler(fragment, position, Ref.ObjectRef<TextView>().apply { element = tv }),
                            LikeFailureHandler
                    )
                } else {
                    // Same report arguments as the like branch, differing only in the final action
                    // label (cancel like); the unlike failure shows its own inline toast instead
                    // of a shared handler.
                    SensorReport.thumbsUp("video", fragment.normalRvAdapter.data[position]?.videoBean?.works_id
                            ?: "", fragment.normalRvAdapter.data[position]?.videoBean?.works_name ?: "", fragment.normalRvAdapter.data[position]?.videoBean?.task_id
                            ?: "", fragment.normalRvAdapter.data[position]?.videoBean?.task_name
                            ?: "", works_label.toString(), fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.uid
                            ?: "", if (fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.isCertSuccess()
                                    ?: false) fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.user_cert_name
                                    ?: "" else fragment.normalRvAdapter.data[position]?.videoBean?.user_info?.user_nickname
                                    ?: "", "取消点赞")
                    //进行取消点赞
                    Server.zanContent("video", "" + fragment.normalRvAdapter.data[position]?.videoBean?.works_id,
                            UnlikeSuccessHandler(fragment, position, Ref.ObjectRef<TextView>().apply { element = tv }),
                            {
                                "取消失败".shortToast()
                            }
                    )
                }


            }
        }
    }
}
