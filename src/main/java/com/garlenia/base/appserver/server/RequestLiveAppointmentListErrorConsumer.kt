/*
 * Prints every error's stack trace, then passes it to the optional listener: an ApiException
 * unchanged, any other throwable converted by ExceptionHandler.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

internal class RequestLiveAppointmentListErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        if (t is ApiException) {
            onError?.invoke(t!!)
        } else {
            // Other errors are always converted, even without a listener
            val apiException = ExceptionHandler.handleException(t)
            // Unlike the LiveGoods error consumers, this listener is nullable, so a missing
            // listener drops the converted error silently.
            onError?.invoke(apiException)
        }
    }
}
