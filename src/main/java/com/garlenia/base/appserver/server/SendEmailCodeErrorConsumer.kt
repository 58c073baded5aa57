/*
 * Prints each error's stack trace, then invokes the optional callback with the original throwable,
 * if provided.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class SendEmailCodeErrorConsumer(private val onError: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
