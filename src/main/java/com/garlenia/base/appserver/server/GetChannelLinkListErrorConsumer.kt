/*
 * Logs a channel link list failure and reports it to the optional callback, translating non-API
 * errors.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 获取频道的链接列表err接收者
 */
internal class GetChannelLinkListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        // An ApiException is reported directly; any other throwable goes through
        // ExceptionHandler.handleException first.
        if (e is ApiException) {
            onError?.invoke(e)
        } else {
            onError?.invoke(ExceptionHandler.handleException(e))
        }
    }
}
