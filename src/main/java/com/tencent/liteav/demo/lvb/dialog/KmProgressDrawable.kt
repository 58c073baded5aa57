/*
 * Animates by rescheduling itself. start records the start time and schedules run. Each run
 * derives the angle, invalidates and schedules the next frame 16 ms later, and stop clears the
 * flag and the pending run. draw only reads the angle and the bounds.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * The spinner of UpLoadingDialog: a white arc that turns once a second while running.
 */
class KmProgressDrawable : Drawable(), Animatable, Runnable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFFFFFF.toInt()
    }
    private val arcBounds = RectF()
    private var running = false
    private var startTime = 0L
    private var angle = 0f

    override fun draw(canvas: Canvas) {
        // The arc sits in the top-left square of the bounds, sized by the shorter side. The stroke
        // is a tenth of that side, and the arc is inset by half the stroke so its edge stays
        // inside.
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        paint.strokeWidth = size / 10f
        val inset = paint.strokeWidth / 2f
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.left + size - inset, bounds.top + size - inset)
        canvas.drawArc(arcBounds, angle, 270f, false, paint)
    }

    override fun run() {
        if (!running) return
        // The angle comes from elapsed time rather than a frame count, so late frames do not slow
        // the turn; for example, 1250 ms gives 250 * 360 / 1000 = 90 degrees.
        angle = (SystemClock.uptimeMillis() - startTime) % 1000L * 360f / 1000f
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS)
    }

    override fun start() {
        // Repeated start calls keep the first start time and schedule no second loop.
        if (running) return
        running = true
        startTime = SystemClock.uptimeMillis()
        scheduleSelf(this, startTime + FRAME_MS)
    }

    override fun stop() {
        if (!running) return
        running = false
        unscheduleSelf(this)
    }

    override fun isRunning(): Boolean = running

    override fun getIntrinsicWidth(): Int = 120

    override fun getIntrinsicHeight(): Int = 120

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val FRAME_MS = 16L
    }
}
