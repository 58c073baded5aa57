// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener: the served layout's listener under the old name.
package com.scwang.smartrefresh.layout.listener

typealias OnRefreshListener = com.scwang.smart.refresh.layout.listener.OnRefreshListener
