/*
 * Writes the error's stack trace out first, then gives the unchanged throwable to the listener, if
 * present.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RegisterRequestErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        onError?.invoke(t!!)
    }
}
