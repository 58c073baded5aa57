/*
 * An item decoration, built through Builder, that reserves lineHeight pixels around items
 * according to the layout manager and paints that space when the colour has any alpha. Grid
 * layouts split the cross-axis gap between columns, and linear layouts put the gap after each
 * item. Any other manager gets a bottom gap only.
 */
package com.garlenia.jper.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of lineHeight pixels between the items of a linear or grid list, painted in lineColor
 * (0 or transparent leaves the background); includeEdge also spaces the outer edges.
 */
class ItemDivider private constructor(
    private val lineColor: Int,
    private val lineHeight: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = lineColor }
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val space = lineHeight
        // GridLayoutManager is checked before LinearLayoutManager because it is a subclass; the
        // other order would send grids into the linear branch.
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = manager.spanCount
                val column = position % spanCount
                val vertical = manager.orientation == RecyclerView.VERTICAL
                val across: Int
                val acrossEnd: Int
                if (includeEdge) {
                    // This is the same split as a column grid: with 3 spans and space 15, the
                    // cells get (15, 5), (10, 10), (5, 15) with edges and (0, 10), (5, 5), (10, 0)
                    // without.
                    across = space - column * space / spanCount
                    acrossEnd = (column + 1) * space / spanCount
                } else {
                    across = column * space / spanCount
                    acrossEnd = space - (column + 1) * space / spanCount
                }
                val alongStart = if (includeEdge && position < spanCount) space else 0
                // Without edges, the last row gets no trailing gap. With 8 items and 3 spans the
                // bound is 8 - 1 - 1 = 6, so positions 6 and 7 are left open.
                val alongEnd = if (includeEdge || position < count - (count - 1) % spanCount - 1) space else 0
                // In a horizontal grid the axes swap, so the split gap lands on the top and bottom
                // of each cell.
                if (vertical) outRect.set(across, alongStart, acrossEnd, alongEnd)
                else outRect.set(alongStart, across, alongEnd, acrossEnd)
            }
            is LinearLayoutManager -> {
                val start = if (includeEdge && position == 0) space else 0
                val end = if (position < count - 1 || includeEdge) space else 0
                val side = if (includeEdge) space else 0
                if (manager.orientation == RecyclerView.VERTICAL) outRect.set(side, start, side, end)
                else outRect.set(start, side, end, side)
            }
            else -> outRect.set(0, 0, 0, space)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // An alpha of zero, from the default colour 0 or from any transparent colour, skips
        // painting so the background shows through.
        if (lineColor ushr 24 == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The decorated bounds include the offsets, so the four rectangles fill exactly the
            // strips between them and the child's own edges.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val left = child.left.toFloat()
            val top = child.top.toFloat()
            val right = child.right.toFloat()
            val bottom = child.bottom.toFloat()
            c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), top, paint)
            c.drawRect(bounds.left.toFloat(), bottom, bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            c.drawRect(bounds.left.toFloat(), top, left, bottom, paint)
            c.drawRect(right, top, bounds.right.toFloat(), bottom, paint)
        }
    }

    class Builder {
        private var lineColor = 0
        private var lineHeight = 0
        private var includeEdge = false

        fun setLineColor(color: Int): Builder {
            lineColor = color
            return this
        }

        fun setLineHeight(height: Int): Builder {
            lineHeight = height
            return this
        }

        fun setIncludeEdge(includeEdge: Boolean): Builder {
            this.includeEdge = includeEdge
            return this
        }

        fun build(): RecyclerView.ItemDecoration = ItemDivider(lineColor, lineHeight, includeEdge)
    }
}
