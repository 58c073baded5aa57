/*
 * Board item that shows a bitmap: each setImage call builds a new ImageView that fills the item
 * with MATCH_PARENT, stretches the bitmap to its bounds with FIT_XY, and passes it to addContent
 * before setting the bitmap.
 */
package com.garlenia.weclip.ui.main.boardview

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView

class ImageBoardItem(context: Context) : BoardItemWithOperator(context) {
    fun setImage(bitmap: Bitmap) {
        val content = ImageView(context)
        content.scaleType = ImageView.ScaleType.FIT_XY
        content.adjustViewBounds = true
        addContent(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))
        content.setImageBitmap(bitmap)
    }
}
