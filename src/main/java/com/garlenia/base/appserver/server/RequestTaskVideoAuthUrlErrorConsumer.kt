/*
 * Hands each error to the required callback unchanged, without logging or converting it first.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestTaskVideoAuthUrlErrorConsumer(private val onError: (Throwable) -> Unit) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        onError.invoke(e)
    }

}
