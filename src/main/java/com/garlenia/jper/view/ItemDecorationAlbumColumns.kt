package com.garlenia.jper.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing for an album of [columns] columns: [itemMargin] pixels between neighbouring columns
 * and between rows, none on the outer edges.
 */
class ItemDecorationAlbumColumns(private val itemMargin: Int, private val columns: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % columns
        // Each column gives up the same width, so items stay equal: with 3 columns and a 15px
        // margin, columns get (0, 10), (5, 5), (10, 0).
        outRect.left = column * itemMargin / columns
        outRect.right = itemMargin - (column + 1) * itemMargin / columns
        if (position >= columns) {
            outRect.top = itemMargin
        }
    }
}
