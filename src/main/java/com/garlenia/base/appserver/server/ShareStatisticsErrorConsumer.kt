/*
 * Prints the stack trace, then passes the unchanged throwable to the error callback, but only if
 * one was given.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ShareStatisticsErrorConsumer(private val onError: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
