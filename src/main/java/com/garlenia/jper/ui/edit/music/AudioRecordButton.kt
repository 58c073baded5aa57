/*
 * A button that switches between a record icon and an elapsed-time label. A click while the icon
 * shows calls onRecordClick. Otherwise it calls onStopClick only if the last reported time exceeds
 * minRecordTime, and shows a too-short toast if not. Both callbacks must be assigned before the
 * first click, and the caller drives the display through showRecordTime and showNoRecordIcon.
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.jper.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class AudioRecordButton @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    init {
        inflate(R.layout.layout_audio_record_button)
        this.setOnClickListener {
            if (findViewById<ImageView>(R.id.recordIcon).visibility == View.VISIBLE) {
                onRecordClick()
            } else {
                // Compared in microseconds; with the default of 2 s, a time of exactly 2,000,000
                // still counts as too short.
                if (currentRecordTime> minRecordTime) {
                    onStopClick()
                } else {
                    context.showShortToast(R.string.audio_record_btn_warning_too_short)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private var currentRecordTime = 0L

    lateinit var onRecordClick: () -> Unit
    lateinit var onStopClick: () -> Unit

    var minRecordTime = 2*1000*1000L   // 微秒

    fun showRecordTime(timeUs: Long) {
        currentRecordTime = timeUs
        findViewById<ImageView>(R.id.recordIcon).isVisible = false
        findViewById<TextView>(R.id.recordTime).isVisible = true
        findViewById<TextView>(R.id.recordTime).text = fmtDuration(timeUs)
    }

    /**
     * 时间单位由 微秒转秒
     */
    private fun fmtDuration(timeUs: Long): String {
        // Integer divisions cut to tenths of a second before the float divide: 2,345,678 becomes
        // 2345, then 23, then 2.3.
        return (timeUs/1000/100/10.toFloat()).toString()
    }

    fun showNoRecordIcon() {
        findViewById<ImageView>(R.id.recordIcon).isVisible = true
        findViewById<TextView>(R.id.recordTime).isVisible = false
    }
}
