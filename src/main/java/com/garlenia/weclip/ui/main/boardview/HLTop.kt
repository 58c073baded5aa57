/*
 * Top guide at 5% of board height, touched by the item's top edge.
 */
package com.garlenia.weclip.ui.main.boardview

import android.graphics.Paint
import android.graphics.RectF

class HLTop(paint: Paint) : HorizontalGL(0.05f, paint) {

    override fun checkTouch(rect: RectF) = checkRect.contains(0f, rect.top)

}
