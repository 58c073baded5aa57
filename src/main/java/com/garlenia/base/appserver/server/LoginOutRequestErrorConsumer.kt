/*
 * Prints the error's stack trace, then hands the same throwable to the optional listener, if one
 * was given.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class LoginOutRequestErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        onError?.invoke(t!!)
    }
}
