/*
 * A RecyclerView layout manager that only lays items out horizontally, each at the same fixed
 * width, placed side by side from x 0. On the first layout it measures adapter position 0 and
 * caches that decorated size. It also precomputes every position's start x into itemXs. Each
 * layout then scraps the attached views and gets a visible rectangle from the RecyclerView's
 * position on screen. It lays out the positions that pass the visibility test, filling the height
 * between the top and bottom padding. The recyclerView reference is captured in onAttachedToWindow
 * and must exist before onLayoutChildren reaches getVisibleArea.
 */
package com.garlenia.jper.view.timeline

import android.content.Context
import android.graphics.Rect
import android.util.Size
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.log.loge
import com.selnovan.jinux.baselibaray.utils.getScreenWidth

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

//只有横向的滑！
class MLayoutManager(private val context: Context) : RecyclerView.LayoutManager() {
    /**
     * Assigned in onAttachedToWindow; because it is lateinit, reading it before the manager is
     * attached throws.
     */
    lateinit var recyclerView: RecyclerView
    private lateinit var itemSize: Size
    private lateinit var itemXs: SparseIntArray

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    /**
     * Gates the one-time measurement of item 0 and the offset table; once cleared it stays false
     * for this instance.
     */
    private var isFirstLayout = true
    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)

        // An empty adapter stops here, before getItemWidth, which needs position 0 to exist.
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }

        if (isFirstLayout) {
            itemSize = getItemWidth(recycler)
            itemXs = initItemXs(itemSize.width)
            isFirstLayout = false;
        }

        // Scrapping first lets getViewForPosition below reuse the views that were attached before.
        detachAndScrapAttachedViews(recycler)
        val visibleArea = getVisibleArea()
        loge(visibleArea)
        var currentWidth = 0
        (0 until itemCount).forEach {
            // A position is laid out when its start is left of the visible right edge or its end
            // is right of the visible left edge.
            if (itemXs[it] < visibleArea.right || itemXs[it] + itemSize.width > visibleArea.left) {
                val view = recycler.getViewForPosition(it)
                addView(view)
                measureChildWithMargins(view, 0, 0)
                // Placement uses the running currentWidth, not itemXs, so laid-out views are
                // packed from x 0 in position order.
                layoutDecorated(
                    view,
                    currentWidth,
                    paddingTop,
                    currentWidth + itemSize.width,
                    height - paddingBottom
                )
                currentWidth += itemSize.width
            }
        }
    }

    //itemXs[id] id为开始的那一个，
    private fun initItemXs(itemWidth: Int): SparseIntArray {
        // Offsets are index times itemWidth; with a width of 120, positions 0, 1, 2 map to 0, 120,
        // 240.
        var currentWidth = 0
        return SparseIntArray().apply {
            (0 until itemCount).forEachIndexed { index, _ ->
                put(index, currentWidth)
                currentWidth += itemWidth
            }
        }
    }


    //虽然显示不全,但 也是 要添加的

    //根据在屏幕的相对位置修改可视的区域
    private fun getVisibleArea(): Rect {
        // Example: the view sits at screen x -300 with no padding, the screen is 1080 wide and the
        // view 2000 wide; left = max(0, 300) = 300 and right = min(2000, 1380) = 1380.
        val coord = IntArray(2)
        recyclerView.getLocationOnScreen(coord)  //rcview相对于屏幕的坐标,如果进入都后退出x为负数
        val x = coord[0]
        loge("view absolute x = $x")

        //可见区域
        //逻辑:因为view left可能为负,所以首先取paddingStart 和 -x
        val left = max(paddingStart, -x)
        //right 首先 rcViewWidth 作为一个边界, 但是实际可见的区域是width - paddingEnd
        // 那么还有受自身的宽度影像,那么 最终 选择一个 最小值
        //自身宽度不是问题,而是不能超过paddingEnd的范围 , x:
        //  [------w------]  ;可能的情况有两种： 1. 如果 -x 偏移小于view本身的宽度
        //     ________            那么就可 取 width - paddingEnd
        //  [--------]             2. 如果超过 那么最大只能取left + screenWidth
        //         [----]
        val right = min(width - paddingEnd, getScreenWidth(context) + left)
        return Rect(left, paddingTop, right, height - paddingBottom)
    }

    /**
     * Adds, measures and then recycles item 0, so the returned decorated width and height describe
     * every item.
     */
    private fun getItemWidth(recycler: RecyclerView.Recycler): Size {
        val viewForPosition = recycler.getViewForPosition(0);
        addView(viewForPosition)
        measureChildWithMargins(viewForPosition, 0, 0)
        val size =
            Size(getDecoratedMeasuredWidth(viewForPosition), getDecoratedMeasuredHeight(viewForPosition))
        removeAndRecycleAllViews(recycler)
        return size

    }


    /**
     * Rounds the visible width divided by the argument upward; 1000 over 300 gives 4.0.
     */
    private fun getVisibleCount(itemHeight: Int): Double {
        return ceil(getVisibleArea().width().toDouble() / itemHeight.toDouble())
    }
}
