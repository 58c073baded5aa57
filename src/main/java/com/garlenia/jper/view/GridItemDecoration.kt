/*
 * Splits spacePx across the columns of a grid so that every cell gives up the same width. The
 * column is taken as the position modulo the span count.
 */
package com.garlenia.jper.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of spacePx between the cells of a grid; with includeEdge the outer edges get the gap
 * too.
 */
class GridItemDecoration(private val spacePx: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            // Example with 3 columns and spacePx 15: the columns get (15, 5), (10, 10) and (5,
            // 15); each gives up 20, and neighbours meet at a 15px gap.
            outRect.left = spacePx - column * spacePx / spanCount
            outRect.right = (column + 1) * spacePx / spanCount
            if (position < spanCount) outRect.top = spacePx
            outRect.bottom = spacePx
        } else {
            outRect.left = column * spacePx / spanCount
            outRect.right = spacePx - (column + 1) * spacePx / spanCount
            // Without edges, only the rows after the first get a top gap.
            if (position >= spanCount) outRect.top = spacePx
        }
    }
}
