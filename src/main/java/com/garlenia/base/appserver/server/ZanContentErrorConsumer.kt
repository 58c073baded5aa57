/*
 * Prints the stack trace, then forwards the original throwable to the error callback, but only
 * when one exists.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ZanContentErrorConsumer(private val onError: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
