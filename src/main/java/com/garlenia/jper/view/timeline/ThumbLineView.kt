/*
 * A CustomRecyclerView that installs its layout manager during construction through the
 * overridable createLayoutManager and shows a list of ThumbItems. setThumbs resets the view and
 * adds the list to its items. getPreComputeWidth sums the frames' widths.
 */
package com.garlenia.jper.view.timeline

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.view.recycleview.withItems

open class ThumbLineView : CustomRecyclerView {
    private lateinit var mThumbs: List<ThumbItem>

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Runs during base construction, so an override of createLayoutManager must not rely on the
     * subclass's own properties.
     */
    init {
        layoutManager = createLayoutManager()
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return MLayoutManager(context)
    }


    fun setThumbs(thumbs: List<ThumbItem>) {
        reset()
        this.mThumbs = thumbs

        withItems {
            it.addAll(thumbs)
        }
    }

    //返回所有帧宽度之和，也就是内部需要滚动的距离
    fun getPreComputeWidth(): Int {
        // Throws if called before setThumbs assigns mThumbs; three frames 100 wide give 300.
        return mThumbs.map { it -> it.frame.getWidth() }.sum()
    }
}
