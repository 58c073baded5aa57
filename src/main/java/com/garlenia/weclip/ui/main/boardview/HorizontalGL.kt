/*
 * Horizontal guide at pos times board height. Example: height 1000, pos 0.5 gives band 498 to 502
 * (strokeWidth / 2 is integer 2) and checkRect 493 to 507.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Paint
import android.graphics.RectF

abstract class HorizontalGL(val pos: Float, paint: Paint) : GuideLine(paint) {
    override fun measure(width: Float, height: Float) {
        rect = RectF(0f, pos * height - strokeWidth / 2, width, pos * height + strokeWidth / 2)
        checkRect = RectF(rect.left - strokeWidth, rect.top - strokeWidth,
            rect.right + strokeWidth, rect.bottom + strokeWidth)
    }

    override val y: Float
        get() = rect.centerY()

}
