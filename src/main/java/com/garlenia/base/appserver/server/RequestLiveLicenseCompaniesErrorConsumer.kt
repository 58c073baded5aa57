/*
 * Logs each error's stack trace, then gives the nullable listener either the ApiException itself
 * or ExceptionHandler's converted form of any other throwable.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

internal class RequestLiveLicenseCompaniesErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        if (t is ApiException) {
            onError?.invoke(t!!)
        } else {
            // Other errors are always converted, even without a listener
            val apiException = ExceptionHandler.handleException(t)
            // Only the converted value reaches the listener; the original throwable is seen solely
            // through the trace printed above.
            onError?.invoke(apiException)
        }
    }
}
