/*
 * Prints each error's stack trace, then forwards that same throwable to the optional callback,
 * when not null.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class TaskStatisticsErrorConsumer(private val onError: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
