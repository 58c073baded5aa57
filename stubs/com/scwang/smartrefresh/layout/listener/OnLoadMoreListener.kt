// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener: the served layout's listener under the old name.
package com.scwang.smartrefresh.layout.listener

typealias OnLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
