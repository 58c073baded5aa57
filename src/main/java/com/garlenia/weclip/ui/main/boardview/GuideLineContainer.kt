/*
 * Holds six board guide lines, three vertical and three horizontal, sharing one white fill paint,
 * and forwards measure, draw and hide to each. During a drag checkTouch passes each touched line
 * to a callback, shows only those lines, and vibrates whenever a line appears or disappears.
 */
package com.garlenia.weclip.ui.main.boardview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.garlenia.jper.base.App

/**
 * @describe 引导线
 */
class GuideLineContainer {

    private val guildLinePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL_AND_STROKE
    }

    var guideLines = listOf<GuideLine>(
        VLLeft(guildLinePaint),
        VLCenter(guildLinePaint),
        VLRight(guildLinePaint),
        HLTop(guildLinePaint),
        HLCenter(guildLinePaint),
        HLBottom(guildLinePaint))

    fun measure(width: Float, height: Float) = guideLines.forEach { it.measure(width, height) }

    fun draw(canvas: Canvas) = guideLines.forEach { it.draw(canvas) }

    fun hide() = guideLines.forEach { it.isVisible = false }

    /**
     * Lines are visited in list order and the callback may move touchRect, so later lines see the
     * shifted rect.
     */
    fun checkTouch(touchRect: RectF, function: (GuideLine) -> Unit) {
        guideLines.forEach { line ->
            val have = line.checkTouch(touchRect)
            if (have) {
                function(line)
            }
            if (line.isVisible != have) {
                line.isVisible = have
                vibrate()
            }
        }
    }

    private fun vibrate() {
        // Uses the application context from App.instance; a 50 ms one-shot, through
        // VibrationEffect from API 26.
        val vibrator = App.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibe = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibe)
        } else {
            //deprecated in API 26
            vibrator.vibrate(50)
        }
    }

}
