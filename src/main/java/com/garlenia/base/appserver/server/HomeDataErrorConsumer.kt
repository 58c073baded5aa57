/*
 * Prints the stack trace, then reports the error to onError, either as the ApiException itself or
 * as a converted error.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 首页数据--错误回调
 */
internal class HomeDataErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        e.printStackTrace()

        // With a null onError, the safe call skips the handleException call entirely.
        when (e) {
            is ApiException -> onError?.invoke(e)
            else -> onError?.invoke(ExceptionHandler.handleException(e))
        }
    }
}
