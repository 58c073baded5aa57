/*
 * A titled seek bar that shows its raw progress as text and reports it to onValueChange as a
 * fraction of the bar's maximum. Both constructors inflate the same layout and install the same
 * listener, and setCurrentValue turns a fraction back into progress. The title, seek bar and value
 * views are all looked up by id from that layout.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selnovan.jinux.baselibaray.utils.inflate
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.liteav.demo.livepusher.R

class BeautySeekBar : FrameLayout {
    /**
     * Called on every progress change, whether it comes from the user or from setCurrentValue.
     */
    var onValueChange: ((Float) -> Unit)? = null

    constructor(context: Context) : super(context) {
        inflate(R.layout.include_live_beauty_seekbar)
        findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.value).text = "$progress"
                // For example, progress 30 on a max of 100 reports 0.3.
                onValueChange?.invoke(progress.toFloat() / seekBar.max)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The end of each drag is reported to the analytics helper as a click on the bar.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(R.layout.include_live_beauty_seekbar)
        findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.value).text = "$progress"
                onValueChange?.invoke(progress.toFloat() / seekBar.max)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
    }

    fun setTitle(titlestr: String) {
        findViewById<TextView>(R.id.title).text = titlestr
    }

    /**
     * The inverse of the reported fraction, truncated: 0.357 with a max of 100 gives progress 35.
     * A changed progress also fires onValueChange.
     */
    fun setCurrentValue(v: Float) {
        findViewById<SeekBar>(R.id.seekbar).progress =
            (findViewById<SeekBar>(R.id.seekbar).max * v).toInt()
    }

}
