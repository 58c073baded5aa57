/*
 * Passes each stream error unchanged to a required callback, without printing a stack trace.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestStartLiveErrorConsumer(private val onError: (Throwable) -> Unit) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        onError.invoke(e)
    }

}
