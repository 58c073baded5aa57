/*
 * Middle vertical guide at half the board width, touched by the item's center.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Paint
import android.graphics.RectF

class VLCenter(paint: Paint) : VerticalGL(0.5f, paint) {
    override fun checkTouch(rect: RectF) = this.rect.contains(rect.centerX(), 0f)
}
