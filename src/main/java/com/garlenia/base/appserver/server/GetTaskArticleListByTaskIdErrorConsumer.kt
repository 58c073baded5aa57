/*
 * RxJava error callback that prints the stack trace, then passes an error to onError only if that
 * lambda was supplied.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

class GetTaskArticleListByTaskIdErrorConsumer(private val onError: ((e: Throwable) -> Unit)?) :
    Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        t.printStackTrace()
        // ApiException instances are forwarded directly; other throwables are forwarded as the
        // result of ExceptionHandler.handleException.
        if (t is ApiException) {
            onError?.invoke(t)
        } else {
            onError?.invoke(ExceptionHandler.handleException(t))
        }
    }
}
