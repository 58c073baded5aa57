/*
 * Middle horizontal guide at half the board height, touched by the item's center.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Paint
import android.graphics.RectF

class HLCenter(paint: Paint) : HorizontalGL(0.5f, paint) {

    override fun checkTouch(rect: RectF) = checkRect.contains(0f, rect.centerY())

}
