/*
 * Reports errors to an optional lambda after printing their stack traces. An ApiException reaches
 * the lambda unchanged, and any other throwable goes through ExceptionHandler.handleException
 * first.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

internal class SendCertMobileCaptchaErrorConsumer(
    private val onError: ((Throwable) -> Unit)?
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        if (e is ApiException) {
            onError?.invoke(e)
        } else {
            // Other errors are turned into an ApiException first
            val ae = ExceptionHandler.handleException(e)
            // When onError is null, the converted error is computed and then discarded.
            onError?.invoke(ae)
        }
    }

}
