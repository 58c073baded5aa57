/*
 * Passes every error unchanged to the required callback, and no stack trace is printed.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestTaskWorksErrorConsumer(private val onError: (Throwable) -> Unit) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        onError.invoke(e)
    }

}
