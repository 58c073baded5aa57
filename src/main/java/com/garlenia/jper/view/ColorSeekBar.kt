/*
 * Draws a horizontal gradient bar through eight evenly spaced colours, with a round thumb filled
 * with the colour under it. Touches move the thumb and report the new position and colour;
 * setColor moves it to the sampled position closest to a given colour without notifying. colorAt
 * interpolates the same stops the gradient paints, so the reported colour matches the bar under
 * the thumb.
 */
package com.garlenia.jper.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A bar of colours (black, the hues, white) to pick a text colour by dragging a thumb along it.
 * The listener gets the bar position (0..100), the alpha (always 255) and the colour.
 */
class ColorSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnColorChangeListener {
        fun onColorChangeListener(colorBarPosition: Int, alphaBarPosition: Int, color: Int)
    }

    private val colors = intArrayOf(
        Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    )
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect = RectF()
    private var position = 0f
    private var listener: OnColorChangeListener? = null
    private val density = context.resources.displayMetrics.density

    fun setOnColorChangeListener(listener: OnColorChangeListener) {
        this.listener = listener
    }

    /** Moves the thumb to the bar position of the colour nearest to color. */
    fun setColor(color: Int) {
        var best = 0
        var bestDistance = Int.MAX_VALUE
        // Samples 101 positions and keeps the one with the smallest summed red, green and blue
        // difference; on a tie the leftmost wins because the test is strict.
        for (p in 0..100) {
            val c = colorAt(p / 100f)
            val d = Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color)) +
                Math.abs(Color.blue(c) - Color.blue(color))
            if (d < bestDistance) {
                bestDistance = d
                best = p
            }
        }
        position = best / 100f
        invalidate()
    }

    fun getColor(): Int = colorAt(position)

    private fun colorAt(fraction: Float): Int {
        // Eight colours make seven segments: fraction 0.5 scales to 3.5, which gives index 3
        // (green) and t 0.5 towards cyan, so the result is rgb(0, 255, 127).
        val scaled = fraction.coerceIn(0f, 1f) * (colors.size - 1)
        // At fraction 1 the scaled value is 7; capping the index at 6 keeps index + 1 inside the
        // array and yields white with t = 1.
        val index = Math.min(scaled.toInt(), colors.size - 2)
        val t = scaled - index
        val from = colors[index]
        val to = colors[index + 1]
        return Color.rgb(
            (Color.red(from) + (Color.red(to) - Color.red(from)) * t).toInt(),
            (Color.green(from) + (Color.green(to) - Color.green(from)) * t).toInt(),
            (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t).toInt()
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height defaults to 24dp unless the parent's spec fixes or limits it; the width takes
        // whatever the spec offers.
        val height = resolveSize((24 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val radius = h / 2f
        // The bar is 6dp thick and is inset by half the height at each end, so the thumb circle
        // stays inside the view at positions 0 and 1.
        barRect.set(radius, h / 2f - 3 * density, w - radius, h / 2f + 3 * density)
        barPaint.shader = LinearGradient(barRect.left, 0f, barRect.right, 0f, colors, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(barRect, 3 * density, 3 * density, barPaint)
        val x = barRect.left + barRect.width() * position
        thumbPaint.color = Color.WHITE
        // A white circle 1dp inside the half height is drawn first, then the colour circle 3dp
        // inside it, which leaves a 2dp white ring.
        canvas.drawCircle(x, height / 2f, height / 2f - density, thumbPaint)
        thumbPaint.color = getColor()
        canvas.drawCircle(x, height / 2f, height / 2f - 3 * density, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // While a finger is down, the parent is asked not to intercept, so a scrolling
                // container cannot take the drag; the request is lifted on release.
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                if (barRect.width() > 0) {
                    position = ((event.x - barRect.left) / barRect.width()).coerceIn(0f, 1f)
                    invalidate()
                    listener?.onColorChangeListener((position * 100).toInt(), 255, getColor())
                }
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
