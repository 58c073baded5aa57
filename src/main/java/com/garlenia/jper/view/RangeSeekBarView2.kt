/*
 * Wraps the range seek bar from layout_select_range with two time labels that follow the thumbs.
 * totalDuration, minDuration and setInitTime are passed on to the inner view with id
 * time_controller, which is looked up by id on every access. Assigning mListener installs the
 * inner OnSeekListener, which rewrites the start_time and end_time labels and moves them under the
 * thumbs before calling the assigned function. Until mListener is assigned, the labels are not
 * updated.
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.selnovan.jinux.baselibaray.log.loge
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import com.garlenia.jper.fragment.toTime

import kotlin.math.min

class RangeSeekBarView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var totalDuration: Long
        get() = findViewById<RangeSeekBarView1>(R.id.time_controller).totalDuration
        set(value) {
            findViewById<RangeSeekBarView1>(R.id.time_controller).totalDuration = value
        }

    var minDuration: Long
        get() = findViewById<RangeSeekBarView1>(R.id.time_controller).minDuration
        set(value) {
            findViewById<RangeSeekBarView1>(R.id.time_controller).minDuration = value
        }

    init {
        // Inflates the layout holding time_controller, start_time and end_time; every accessor
        // below depends on these ids being found.
        inflate(R.layout.layout_select_range)
    }

    /**
     * 设置剪辑时间,单位ms
     */
    fun setInitTime(startTime:Long, endTime:Long) {
        // Passed on unchanged; the inner view applies it at its next layout, and the labels update
        // then only if mListener was already assigned.
        findViewById<RangeSeekBarView1>(R.id.time_controller)
            .setInitTime(startTime, endTime)
    }

    /**
     * The initial value is never handed to the inner view; only an assignment goes through the
     * setter.
     */
    var mListener: (start: Long, end: Long) -> Unit = { start, end ->
    }
        set(value) {
            field = value

            findViewById<RangeSeekBarView1>(R.id.time_controller).mListener =
                object : RangeSeekBarView1.OnSeekListener {
                    override fun onSeekChanged(start: Long, end: Long) {
                        loge("onChanging: $start -- $end")

                        // Fractions of the total span that place the labels, for example start
                        // 15000 of 60000 gives 0.25.
                        val startPer = start / totalDuration.toFloat()
                        val endPer = end / totalDuration.toFloat()

                        this@RangeSeekBarView2.findViewById<TextView>(R.id.start_time)
                            .apply {
                                text = start.toTime()
                                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                                    .apply {
                                        // The start label's offset is that fraction of the inner
                                        // view's full width, so 0.25 of 1000 gives 250.
                                        marginStart = (this@RangeSeekBarView2.findViewById<RangeSeekBarView1>(R.id.time_controller).width * startPer).toInt()
                                    }
                            }

                        this@RangeSeekBarView2.findViewById<TextView>(R.id.end_time)
                            .apply {
                                text = end.toTime()
                                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                                    .apply {
                                        // The end label is capped so it ends at the inner view's
                                        // right edge: with width 1000, label width 80 and endPer
                                        // 0.983, min(920, 983) gives 920.
                                        marginStart =
                                            min(
                                                this@RangeSeekBarView2.findViewById<RangeSeekBarView1>(R.id.time_controller).width - this@RangeSeekBarView2.findViewById<TextView>(
                                                    R.id.end_time
                                                ).width,
                                                (this@RangeSeekBarView2.findViewById<RangeSeekBarView1>(R.id.time_controller).width * endPer).toInt()
                                            )
                                    }
                            }


                        // Calls the assigned function after the labels are updated.
                        mListener(start, end)
                    }

                    // Drag start and end are not passed on.
                    override fun onStart() {
                    }

                    override fun onEnd() {
                    }
                }
        }
}
