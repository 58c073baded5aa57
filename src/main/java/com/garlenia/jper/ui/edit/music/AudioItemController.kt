/*
 * Binds each AudioItem to a row showing the track name, a delete icon and a seek bar that picks
 * where in the video the track starts. Dragging writes the progress straight into the audio's
 * start time, relabels it and slides the time label along above the thumb. Only releasing the bar
 * reports the change through the item's callback. The bar's range is the video duration, and the
 * saved start is put back through a posted runnable once the row is laid out.
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.utils.inflate
import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.selnovan.jinux.baselibaray.view.recycleview.ItemController
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.extensions.LayoutContainer

import kotlin.math.max
import kotlin.math.min

object AudioItemController : ItemController {

    /**
     * Horizontal inset in pixels, computed once from 15 dp, that label positioning treats as empty
     * at each end of the time track.
     */
    val margin = (App.instance as Context).dpToPx(15f)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_selected_sound, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item) {
        holder as Holder
        item as AudioItem
        holder.containerView.findViewById<TextView>(R.id.tvMusicTitle).text = item.audio.media.name
        // Progress is used directly as atStartUs, so the bar runs from zero to the video duration
        // in the same units.
        holder.containerView.findViewById<SeekBar>(R.id.startTimeSeekBar).max = item.videoDuration.toInt()
        holder.containerView.findViewById<SeekBar>(R.id.startTimeSeekBar).setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                item.audio.atStartUs = progress.toLong()
                // Each move also caps the track's end at the shorter of the video duration and the
                // track's original length.
                item.audio.media.endUs = min(item.videoDuration,item.audio.media.originDurationUs)
                //移动时间轴
                val startTime = holder.containerView.findViewById<TextView>(R.id.startTime)
                startTime.text = progress.toLong().toSeconds()
                val lp = startTime.layoutParams as ViewGroup.MarginLayoutParams
                // Centers the label over the thumb's share of the inset track. For example, with a
                // 330 px container, a 15 px margin, progress at half of max and a 40 px label: 15
                // + 150 - 20 = 145. The result is then clamped between 0 and 290 so the label
                // stays inside the container.
                lp.marginStart = max(
                    margin + ((holder.containerView.findViewById<FrameLayout>(R.id.timeContainer).width - 2 * margin) * (progress / seekBar.max.toFloat())).toInt() - startTime.width / 2,
                    0
                ).coerceAtMost(holder.containerView.findViewById<FrameLayout>(R.id.timeContainer).width - startTime.width)
                startTime.layoutParams = lp
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Reports the new start once per drag rather than on every progress tick.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                item.onSoundStartChange(item.audio)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
        holder.containerView.findViewById<TextView>(R.id.startTime).text = item.audio.atStartUs.toSeconds()
        // Setting progress fires the listener above when the value changes, which places the label
        // using widths known only after layout.
        holder.containerView.findViewById<SeekBar>(R.id.startTimeSeekBar).post(object :Runnable{
            override fun run() {
                holder.containerView.findViewById<SeekBar>(R.id.startTimeSeekBar).progress = item.audio.atStartUs.toInt()
            }
        })
        holder.containerView.findViewById<ImageView>(R.id.ivMusicDelete).setOnClickListener {
            item.onDelete.invoke(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    class Holder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    }
}
