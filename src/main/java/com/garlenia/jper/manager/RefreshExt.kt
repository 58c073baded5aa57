/*
 * Wires a SmartRefreshLayout to a PageHelper. Pull-to-refresh resets paging and load-more advances
 * it, and both then call the same request. finishRefreshOrLoadMore closes whichever gesture the
 * current page implies.
 */
package com.garlenia.jper.manager

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 为SmartRefreshLayout设置上下拉刷新
 * @param request 刷新或加载更多时的请求
 */
fun refresh(smartRefresh: SmartRefreshLayout, pageHelper: PageHelper<*>,request: () -> Unit, isAutoRefresh: Boolean = true) {
    smartRefresh.apply {
        //设置刷新和加载更多回调
        setOnRefreshListener {
            pageHelper.resetPage()
            // Clears an earlier no-more-data flag so load-more works again after a refresh.
            resetNoMoreData()
            request()
        }
        setOnLoadMoreListener {
            pageHelper.nextPage()
            request()
        }
    }
    //自动刷新
    if (isAutoRefresh) smartRefresh.autoRefresh()
}

fun finishRefreshOrLoadMore(smartRefresh: SmartRefreshLayout?, pageHelper: PageHelper<*>) {
    // Page 1 means a refresh is ending; any other page means load-more.
    if (pageHelper.currentPage == 1) {
        smartRefresh?.finishRefresh()
    } else {
        smartRefresh?.finishLoadMore()
    }
}
