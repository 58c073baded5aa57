/*
 * A HorizontalScrollView that, after each scroll change, passes only the new horizontal offset x
 * to an optional listener, dropping the vertical and old positions.
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.garlenia.jper.base.interfaces.OnFrameScrollListener

/**
 * <pre>
 *     desc   : 自定义的 HorizontalScrollView，监听是否滚动
 * </pre>
 */
class CustomScrollView : HorizontalScrollView {

    /**
     * Stays null until setScrollViewListener is called, and passing null stops the callbacks.
     */
    private var scrollViewListener: OnFrameScrollListener? = null

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle)

    fun setScrollViewListener(scrollViewListener: OnFrameScrollListener?) {
        this.scrollViewListener = scrollViewListener
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        scrollViewListener?.onScrollChanged(x)
    }

}
