/*
 * Right guide at 95% of board width, touched by the item's right edge.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Paint
import android.graphics.RectF

class VLRight(paint: Paint) : VerticalGL(0.95f, paint) {
    override fun checkTouch(rect: RectF) = checkRect.contains(rect.right, 0f)
}
