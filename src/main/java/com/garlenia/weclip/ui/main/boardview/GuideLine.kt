/*
 * Base of a snap guide: measure builds the drawn band rect and a wider checkRect from the board
 * size, and draw paints the band only while isVisible is set.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

abstract class GuideLine(val paint: Paint) {

    companion object {
        val debug = false
        val touchRectPaint = Paint().apply { color = Color.CYAN }
    }

    var isVisible: Boolean = false

    val strokeWidth = 5

    // VL Vertical x方向是左右 画出来是一条竖线
    // HL Horizontal
    // 接触范围
    protected lateinit var checkRect: RectF
    /**
     * Both rects are lateinit, so measure must run before draw, checkTouch, x or y.
     */
    protected lateinit var rect: RectF

    /**
     * 计算矩形
     */
    abstract fun measure(width: Float, height: Float)

    /**
     * 检查是否吸附
     */
    abstract fun checkTouch(rect: RectF): Boolean

    open val x = -1f

    open val y = -1f

    fun draw(canvas: Canvas) {
        if (isVisible) {
            if (debug) {
                canvas.drawRect(checkRect, touchRectPaint)
            }
            canvas.drawRect(rect, paint)
        }
    }
}
