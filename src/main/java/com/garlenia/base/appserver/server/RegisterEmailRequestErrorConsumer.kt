/*
 * Prints the stack trace of each error, then relays that same throwable to the nullable listener.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RegisterEmailRequestErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        onError?.invoke(t!!)
    }
}
