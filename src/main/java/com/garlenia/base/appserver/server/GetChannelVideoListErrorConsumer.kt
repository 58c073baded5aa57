/*
 * Logs a channel video list failure and reports it to the optional callback, wrapping non-API
 * errors.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 获取频道的视频列表失败的接收者
 */
internal class GetChannelVideoListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        // An ApiException passes through; anything else is converted by ExceptionHandler before
        // the callback receives it.
        if (e is ApiException) {
            onError?.invoke(e)
        } else {
            onError?.invoke(ExceptionHandler.handleException(e))
        }
    }

}
