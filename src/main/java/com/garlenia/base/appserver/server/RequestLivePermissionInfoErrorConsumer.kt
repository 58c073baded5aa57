/*
 * Prints each error's stack trace, then forwards the same throwable to the optional callback, if
 * one was given.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestLivePermissionInfoErrorConsumer(
    private val onError: ((Throwable) -> Unit)?
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
