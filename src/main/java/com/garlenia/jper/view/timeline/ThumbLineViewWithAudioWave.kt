/*
 * A thumbnail line that draws audio waves over its items, placing each wave by start and end
 * fractions of the summed thumbnail width. startRecordingAudio records a start, and each draw then
 * paints a live wave from there to the view's horizontal center. finishRecordingAudio clears that
 * state and stores a Wave. When nothing is recording, each draw marks the waves spanning the
 * center and stores the last such wave in currentSelectWave. It also reports that wave through
 * onSelectAudioListener.
 */
package com.garlenia.jper.view.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.music.AudioRandomWaveDrawable

public class ThumbLineViewWithAudioWave : ThumbLineView {

    /**
     * Drawn in list order; positions are fractions of getPreComputeWidth.
     */
    private val allWaves = mutableListOf<Wave>()

    //删除变为蓝色的
    lateinit var onSelectAudioListener: (Wave?) -> Unit;
    var currentSelectWave: Wave? = null;

    private val addedWaveDrawable = AudioRandomWaveDrawable(
        dpToPx(1.5F), resources.getColor(R.color.white),
        resources.getColor(R.color.color_4E000000), dpToPx(2f), Color.WHITE
    )

    private val selectedWaveDrawable = AudioRandomWaveDrawable(
        dpToPx(1.5F), resources.getColor(R.color.color_0091FF),
        resources.getColor(R.color.color_4E000000), dpToPx(2f), Color.WHITE
    )

    /**
     * Same colors as selectedWaveDrawable but a separate instance, so the live wave's bounds never
     * overwrite those of a selected wave.
     */
    private val currentWaveDrawable = AudioRandomWaveDrawable(
        dpToPx(1.5F), resources.getColor(R.color.color_0091FF),
        resources.getColor(R.color.color_4E000000), dpToPx(2f), Color.WHITE
    )

    /**
     * -1 means not recording; a value of 0 or more is the recording's start in content x.
     */
    private var currentRecordingStartX = -1
    private var currentRecordingStartPercent = 0f
    /**
     * Keeps the last start percent even after finishRecordingAudio.
     */
    val currentRecordingStartTime get() = currentRecordingStartPercent

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Replaces MLayoutManager; it runs from the base class init, so it only uses context.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    class Wave constructor(val startPercent: Float, val endPercent: Float, var data: Any? = null)

    fun setRecordedAudios(waves: List<Wave>) {
        allWaves.clear()
        allWaves.addAll(waves)
    }

    fun startRecordingAudio(percent: Float) {
        currentRecordingStartPercent = percent
        // With percent 0.25 and a total width of 2000, the start x is 500.
        currentRecordingStartX = (percent * getPreComputeWidth()).toInt()
    }

    fun finishRecordingAudio(finishPercent: Float): Wave {
        currentRecordingStartX = -1
        val newWave = Wave(currentRecordingStartPercent, finishPercent)
        allWaves.add(newWave)
        invalidate()
        return newWave;
    }



    override fun draw(c: Canvas) {
        super.draw(c)  //先画 itemView，再画音频波形
        drawAudioWaves(c)
    }

    private fun drawAudioWaves(c: Canvas) {
        // Both the live recording wave and the selection test end at or compare against this
        // center line.
        val centerX = width / 2

        if (currentRecordingStartX >= 0) {
            currentWaveDrawable.setBounds(
                Rect(
                    toAbsCoord(currentRecordingStartX),
                    0,
                    centerX,
                    height
                )
            )
            currentWaveDrawable.draw(c)
        }

        val totalWidth = getPreComputeWidth()
        var coloredWave: Wave? = null

        // Example: total width 2000 and a wave from 0.1 to 0.3 give content x 200 to 600; with
        // paddingStart 20 and scrolledX 150 that becomes 70 to 470.
        allWaves.map {
            Rect(
                toAbsCoord((totalWidth * it.startPercent).toInt()),
                0,
                toAbsCoord((totalWidth * it.endPercent).toInt()),
                height
            ) to it
        }.forEach {
            val bound = it.first
            // Each wave spanning the center is drawn selected, but coloredWave ends as the last
            // one in the list.
            val audioWaveDrawable = if (currentRecordingStartX < 0 && checkCurrentSelect(
                    bound.left,
                    bound.right,
                    centerX
                )
            ) {
                coloredWave = it.second
                selectedWaveDrawable
            } else {
                addedWaveDrawable
            }

            audioWaveDrawable.setBounds(bound)
            audioWaveDrawable.draw(c)
        }

        // Fires on every non-recording draw, even when the selection has not changed.
        if (currentRecordingStartX < 0) {
            currentSelectWave = coloredWave;
            onSelectAudioListener(coloredWave)
        }

    }

    /**
     * Converts a content x to a view x by adding paddingStart and subtracting scrolledX.
     */
    private fun toAbsCoord(x: Int) = x + paddingStart - scrolledX

    fun deleteWave(wave: Wave) {
        // Wave does not override equals, so only the same instance is removed.
        allWaves.remove(wave)
        invalidate()
    }

    private fun checkCurrentSelect(start: Int, end: Int, centerX: Int): Boolean {
        // Both ends are inclusive, so a wave whose edge touches the center counts as selected.
        return start <= centerX && end >= centerX
    }
}
