/*
 * RxJava error callback that prints the stack trace and reports the error to onError whenever that
 * lambda is supplied.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

class GetVideoListByUidErrorConsumer(private val onError: ((e: Throwable) -> Unit)?) :
    Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        t.printStackTrace()
        // ApiException goes through untouched; other throwables are first passed to
        // ExceptionHandler.handleException.
        if (t is ApiException) {
            onError?.invoke(t)
        } else {
            onError?.invoke(ExceptionHandler.handleException(t))
        }
    }
}
