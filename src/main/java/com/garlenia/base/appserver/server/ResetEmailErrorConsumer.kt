/*
 * Prints each error's stack trace, then passes the error to the callback when one exists.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ResetEmailErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
