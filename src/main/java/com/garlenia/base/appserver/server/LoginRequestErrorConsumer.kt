/*
 * Prints each error's stack trace, then forwards it to the optional listener: an ApiException as
 * it is, anything else after ExceptionHandler converts it.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

internal class LoginRequestErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        if (t is ApiException) {
            onError?.invoke(t!!)
        } else {
            // Other errors are always converted, even without a listener
            val apiException = ExceptionHandler.handleException(t)
            // The listener gets the converted value, not the original throwable, whose trace was
            // already printed above.
            onError?.invoke(apiException)
        }
    }
}
