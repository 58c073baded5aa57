/*
 * Scroll listener for the news list. On every scroll it records the visible range of items. While
 * isPlayVideo is set, it forwards that range to the fragment's scrollCalculatorHelper, and it
 * forwards every scroll-state change to the helper.
 */
package com.garlenia.jper.ui.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.GSYVideoManager

class NormalNewsScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: NormalNewsFragment) : RecyclerView.OnScrollListener() {
    var firstVisibleItem:Int = 0

    var lastVisibleItem:Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        firstVisibleItem =  layoutManager.findFirstVisibleItemPosition()
        lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        try {
            // Forwarding is skipped while GSYVideoManager reports full screen for the activity.
            // Any exception is printed and not rethrown, so scrolling continues.
            if (GSYVideoManager.isFullState(fragment.activity)) {
                return
            }
            if(fragment.isPlayVideo){
                // The last argument is the difference between the two positions, not a count of
                // items: positions 3 through 7 give 4.
                fragment.scrollCalculatorHelper!!.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // This call has neither the isPlayVideo check nor the try, so scrollCalculatorHelper must
        // already be set when the scroll state first changes.
        fragment.scrollCalculatorHelper!!.onScrollStateChanged(recyclerView, newState)
        // 获取视图ViewHolder
        val rvLayoutManager = recyclerView.layoutManager!!
        val view = rvLayoutManager.findViewByPosition(0) ?: return
        recyclerView.getChildViewHolder(view)
    }
}
