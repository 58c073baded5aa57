/*
 * A view holding two seek bars, one for the video's original volume and one for the sound effect
 * volume, converting between bar progress and a float volume at 100 steps per 1.0. Setting
 * originVolume or effectVolume moves the matching bar, and every progress change, whether from the
 * user or from those setters, is passed on as a volume through onOriginVolumeChanged or
 * onEffectVolumeChanged.
 */
package com.garlenia.jper.ui.edit.music

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.include_sound_seekbar.view.*

class VolumeController @JvmOverloads constructor(context: Context,
                                                 attributeSet: AttributeSet? = null,
                                                 styleRes: Int = 0) : FrameLayout(context, attributeSet, styleRes) {

    var originVolume: Float = 1.0f
        set(value) {
            field = value
            // Changing the progress fires seekBarListener, so assigning this also invokes
            // onOriginVolumeChanged whenever the bar's value changes.
            videoOriginVolume.progress = mapVolumeToSeekBarProgress(value)
        }

    var effectVolume: Float = 1.0f
        set(value) {
            field = value
            soundEffectVolume.progress = mapVolumeToSeekBarProgress(value)
        }

    // Declared before init, so it is already set when init attaches it to both bars.
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (seekBar == videoOriginVolume) {
                onOriginVolumeChanged?.invoke(mapSeekBarProgressToVolume(progress))
            }
            if (seekBar == soundEffectVolume) {
                onEffectVolumeChanged?.invoke(mapSeekBarProgressToVolume(progress))
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Reports the bar to the analytics helper once a drag ends.
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
        }
    }

    var onOriginVolumeChanged: ((volume: Float) -> Unit)? = null

    var onEffectVolumeChanged: ((volume: Float) -> Unit)? = null

    init {
        inflate(R.layout.include_sound_seekbar)
        videoOriginVolume.setOnSeekBarChangeListener(seekBarListener)
        soundEffectVolume.setOnSeekBarChangeListener(seekBarListener)
    }

    /**
     * 传值为1.0 结果为100
     * 传值为0.0 结果为0
     */
    fun mapVolumeToSeekBarProgress(volume: Float): Int {
        // toInt truncates, so 0.555 gives 55.
        return (volume * 100).toInt()
    }

    /**
     * 根据 seekBar progress 返回 volume
     * 0 -》 0
     * 100 -》 1.0f
     * 1 -》 0.01f
     */
    fun mapSeekBarProgressToVolume(progress: Int): Float {
        // Dividing by 100f keeps the fraction; integer division would turn every progress from 1
        // to 99 into 0.
        return (progress / 100f)
    }

}
