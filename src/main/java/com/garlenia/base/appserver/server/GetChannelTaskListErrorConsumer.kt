/*
 * Logs a channel task list failure and passes it to the optional callback, converting non-API
 * errors.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 获取频道的任务列表的错误接收者
 */
internal class GetChannelTaskListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        // ApiException is forwarded unchanged; other errors are converted by ExceptionHandler, and
        // nothing is reported when the callback is null.
        if (e is ApiException) {
            onError?.invoke(e)
        } else {
            onError?.invoke(ExceptionHandler.handleException(e))
        }
    }
}
