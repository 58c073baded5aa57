/*
 * Click listener base that passes a click to onSingleClick only when more than timeInterval
 * milliseconds have passed since the last accepted click. Every click, accepted or not, is
 * reported to the analytics tracker.
 */
package com.garlenia.weclip.ui.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 *  @Description:
 *        (带数据埋点的单次点击抽象类，忽略间隔时间内的重复点击)
 */
abstract class SingleClickListener(private val timeInterval: Long = DEFAULT_TIME_INTERVAL) :
    View.OnClickListener {

    companion object {
        const val DEFAULT_TIME_INTERVAL = 800L
    }

    private var mLastClickTime: Long = 0L

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()

        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick(v)
            // Only accepted clicks reset the timer, so rapid repeated tapping still gets through
            // once per interval.
            mLastClickTime = nowTime
        }

        // 数据统计
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
