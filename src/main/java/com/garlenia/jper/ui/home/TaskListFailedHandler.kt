/*
 * Failure callback for the task-list request that ignores the ApiException and shows a toast.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.server.ApiException
import com.garlenia.jper.ext.shortToast

object TaskListFailedHandler : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        "获取数据失败，请稍后再试".shortToast()
    }
}
