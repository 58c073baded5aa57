/*
 * Logs the stack trace of each error, then forwards the throwable as is to the optional callback,
 * if present.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class SendBindAuthCodeRequestErrorConsumer(private val onError: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
