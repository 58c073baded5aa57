/*
 * Error callback for an RxJava stream: it prints the stack trace, then hands a Throwable to
 * onError if one is set.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 版权列表--错误回调
 */
internal class CopyrightListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        e.printStackTrace()
        // An ApiException is passed on as is; any other error goes through
        // ExceptionHandler.handleException first.
        when (e) {
            is ApiException -> onError?.invoke(e)
            else -> onError?.invoke(ExceptionHandler.handleException(e))
        }
    }
}
