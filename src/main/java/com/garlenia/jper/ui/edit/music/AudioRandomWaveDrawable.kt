/*
 * Draws a decorative waveform: a filled background, evenly spaced vertical bars whose heights come
 * from a fixed table of random values, and a stroked frame on top. The frame rectangle is inset
 * vertically by half its stroke width so the stroke stays inside the bounds. The table is built
 * once in the companion, so every instance shows the same pattern.
 */
package com.garlenia.jper.ui.edit.music

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class AudioRandomWaveDrawable(
    windowStrokeWidth: Int,
    windowStokeColor: Int,
    bgColor: Int,
    waveStrokWidth: Int,
    waveColor: Int
) : Drawable() {
    private val windowStrokePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = windowStokeColor
            style = Paint.Style.STROKE
            strokeWidth = windowStrokeWidth.toFloat()
        }
    private val windowBgPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor
            style = Paint.Style.FILL
        }
    private val wavePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = waveColor
            style = Paint.Style.FILL
            strokeWidth = waveStrokWidth.toFloat()
        }

    override fun draw(canvas: Canvas) {
        val r = Rect(bounds)
        r.top = r.top+ (windowStrokePaint.strokeWidth/2).toInt()
        r.bottom = r.bottom- (windowStrokePaint.strokeWidth/2).toInt()
        canvas.drawRect(bounds, windowBgPaint)
        drawWave(canvas,r)
        canvas.drawRect(r, windowStrokePaint)
    }

    /**
     * Bars start one frame stroke in from the left and repeat every two bar widths. Table values
     * are below 0.5, so each end's offset stays under a quarter of the height and every bar covers
     * more than half of it.
     */
    private fun drawWave(canvas: Canvas, r: Rect) {
        (r.left+ windowStrokePaint.strokeWidth.toInt()..r.right step (wavePaint.strokeWidth*2).toInt()).forEachIndexed { index, i ->
            // i 画线的x坐标。
            val offset = (getRandomWaveData(index) * r.height() / 2).toFloat()
            canvas.drawLine(i.toFloat(), r.top + offset, i.toFloat(), r.bottom - offset, wavePaint)
        }
    }

    private fun getRandomWaveData(index:Int):Double{
        // Wraps the index so bars beyond the 101 table entries repeat the pattern.
        val i = index%randomWaveData.size
        return randomWaveData[i]
    }

    /**
     * Alpha and color filter reach only the frame paint, not the background or the bars.
     */
    override fun setAlpha(alpha: Int) {
        windowStrokePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        windowStrokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object{
        /**
         * 101 values in [0, 0.5), computed when the class is first used.
         */
        val randomWaveData = (0..100).map{
            Math.random()/2
        }
    }
}
