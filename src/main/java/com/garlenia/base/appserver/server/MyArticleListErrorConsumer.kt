/*
 * Prints the stack trace, then reports the error to onError in a form chosen by its type.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 我的文章列表--错误回调
 */
internal class MyArticleListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        e.printStackTrace()
        // An ApiException passes directly; other errors go through
        // ExceptionHandler.handleException, which is evaluated only when onError is non-null.
        when (e) {
            is ApiException -> onError?.invoke(e)
            else -> onError?.invoke(ExceptionHandler.handleException(e))
        }
    }
}
