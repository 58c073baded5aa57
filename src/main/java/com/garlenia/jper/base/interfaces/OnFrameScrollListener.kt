package com.garlenia.jper.base.interfaces

/**
 * Told the horizontal scroll position of a frame strip whenever it scrolls.
 */
interface OnFrameScrollListener {
    fun onScrollChanged(scrollX: Int)
}
