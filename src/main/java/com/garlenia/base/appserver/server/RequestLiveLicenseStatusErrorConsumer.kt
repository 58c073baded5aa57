/*
 * Prints the stack trace first; an ApiException then goes to the optional listener directly, and
 * any other error goes through ExceptionHandler.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

internal class RequestLiveLicenseStatusErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        if (t is ApiException) {
            onError?.invoke(t!!)
        } else {
            // Other errors are always converted, even without a listener
            val apiException = ExceptionHandler.handleException(t)
            // With no listener set, the conversion still runs but its result is discarded.
            onError?.invoke(apiException)
        }
    }
}
