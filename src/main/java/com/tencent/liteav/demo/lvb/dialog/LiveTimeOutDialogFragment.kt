/*
 * Shows a dialog reporting a live session that ran over time, with its duration and viewer count.
 * Each setter stores its text and also updates the view if one exists, while initView applies the
 * stored text. So the setters work whether called before or after the dialog is shown.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.view.View
import android.widget.TextView
import com.garlenia.base.app.AppBaseDialogFragment
import com.tencent.liteav.demo.livepusher.R

class LiveTimeOutDialogFragment : AppBaseDialogFragment() {

    private var watchUserCountText = ""

    private var durationText = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_timeout
    }

    override fun initParams() {//初始化参数
        // Fixed width of 282, not anchored to the bottom.
        width = 282f
        //设置是否显示在底部
        showBottomEnable = false
    }

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.tvDuration).text = getString(R.string.fmt_live_overtime_duration, durationText)
        contentView.findViewById<TextView>(R.id.tvUserCount).text = getString(R.string.fmt_live_user_count, watchUserCountText)
        contentView.findViewById<TextView>(R.id.confirm).setOnClickListener { dismiss() }
    }

    /**
     * Before the view exists, only the stored text changes; initView shows it later.
     */
    fun setLiveDuration(duration: String) {
        durationText = duration
        view?.findViewById<TextView>(R.id.tvDuration)?.text = getString(R.string.fmt_live_overtime_duration, durationText)
    }

    fun setUserCount(count: String) {
        watchUserCountText = count
        view?.findViewById<TextView>(R.id.tvUserCount)?.text = getString(R.string.fmt_live_user_count, watchUserCountText)
    }

}
