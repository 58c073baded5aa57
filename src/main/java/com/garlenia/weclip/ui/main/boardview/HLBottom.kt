/*
 * Bottom guide at 95% of board height, touched by the item's bottom edge.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Paint
import android.graphics.RectF

class HLBottom(paint: Paint) : HorizontalGL(0.95f, paint) {

    override fun checkTouch(rect: RectF) = checkRect.contains(0f, rect.bottom)

}
