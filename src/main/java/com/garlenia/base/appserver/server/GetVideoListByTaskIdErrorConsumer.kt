/*
 * RxJava error callback that prints the stack trace, then forwards the error to onError unless
 * that lambda is null.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

class GetVideoListByTaskIdErrorConsumer(private val onError: ((e: Throwable) -> Unit)?) :
    Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        t.printStackTrace()
        // An ApiException is forwarded as is; any other throwable is replaced by the result of
        // ExceptionHandler.handleException.
        if (t is ApiException) {
            onError?.invoke(t)
        } else {
            onError?.invoke(ExceptionHandler.handleException(t))
        }
    }
}
