package com.garlenia.jper.ui.home

import com.garlenia.jper.ext.shortToast

/**
 * Shows a short toast on any like failure, ignoring the error.
 */
object LikeFailureHandler:(Throwable)->Unit {
    override fun invoke(it: Throwable) {
        "点赞失败".shortToast()
    }

}
