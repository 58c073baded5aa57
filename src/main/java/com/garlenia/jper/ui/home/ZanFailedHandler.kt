/*
 * Failure callback for a like request that ignores the error and shows a toast.
 */
package com.garlenia.jper.ui.home

import com.garlenia.jper.ext.shortToast

object ZanFailedHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        "点赞失败".shortToast()
    }
}
