/*
 * Error callback for a failed unlike that ignores the Throwable and shows a short toast.
 */
package com.garlenia.jper.ui.home

import com.garlenia.jper.ext.shortToast

object CancelZanFailedHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        "取消失败".shortToast()
    }
}
