/*
 * Logs each error's stack trace, then invokes the optional callback with the unchanged throwable,
 * if it is present.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class UploadWorkErrorConsumer(private val onError: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }

}
