/*
 * Prints the stack trace, then hands the original throwable to the error callback when it is not
 * null.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ResetPwdRequestErrorConsumer(private val onError: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
