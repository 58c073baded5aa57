/*
 * Vertical guide at pos times board width, with checkRect widened by twice strokeWidth. Example:
 * width 1000, pos 0.05 gives band 48 to 52 and checkRect 38 to 62.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Paint
import android.graphics.RectF

abstract class VerticalGL(val pos: Float, paint: Paint) : GuideLine(paint) {
    override fun measure(width: Float, height: Float) {
        rect = RectF(pos * width - strokeWidth / 2, 0f, pos * width + strokeWidth / 2, height)
        checkRect = RectF(rect.left - strokeWidth * 2, rect.top - strokeWidth * 2,
            rect.right + strokeWidth * 2, rect.bottom + strokeWidth * 2)
    }

    override val x: Float
        get() = rect.centerX()

}
