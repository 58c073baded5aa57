/*
 * getItemOffsets gives each cell its share of the gaps so that every gap between neighbours adds
 * up to lineHeight, and onDraw paints those offset strips. Instances come only from Builder.
 */
package com.tencent.liteav.demo.lvb.common

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid (or the rows of a list) by lineHeight pixels filled with lineColor,
 * between cells only (not along the outer edge).
 */
class ItemDivider private constructor(
    lineColor: Int,
    private val lineHeight: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = lineColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Any layout manager other than a grid counts as one column, so list rows get no side
        // offsets and get a top gap from the second row on.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // Each cell gives up lineHeight in total, split so that neighbours' shares meet to
        // lineHeight. With 3 columns and 9 px, columns 0, 1 and 2 get left/right 0/6, 3/3 and 6/0,
        // so each gap is 6+3 or 3+6 = 9. The column is position % spanCount, which matches the
        // grid when every cell spans one column.
        outRect.left = column * lineHeight / spanCount
        outRect.right = lineHeight - (column + 1) * lineHeight / spanCount
        if (position >= spanCount) outRect.top = lineHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val outer = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, outer)
            // the strips between the decorated bounds and the item itself
            c.drawRect(outer.left.toFloat(), outer.top.toFloat(), outer.right.toFloat(), child.top.toFloat(), paint)
            c.drawRect(outer.left.toFloat(), child.bottom.toFloat(), outer.right.toFloat(), outer.bottom.toFloat(), paint)
            c.drawRect(outer.left.toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), outer.right.toFloat(), child.bottom.toFloat(), paint)
        }
    }

    class Builder {
        /**
         * Both default to 0: color 0 is fully transparent, and height 0 adds no spacing.
         */
        private var lineColor = 0
        private var lineHeight = 0

        fun setLineColor(lineColor: Int): Builder {
            this.lineColor = lineColor
            return this
        }

        fun setLineHeight(lineHeight: Int): Builder {
            this.lineHeight = lineHeight
            return this
        }

        fun build(): ItemDivider = ItemDivider(lineColor, lineHeight)
    }
}
