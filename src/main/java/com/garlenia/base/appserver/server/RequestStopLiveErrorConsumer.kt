/*
 * Signals failure through a no-argument callback, so the throwable is dropped and never logged.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestStopLiveErrorConsumer(private val onError: () -> Unit) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        onError.invoke()
    }

}
