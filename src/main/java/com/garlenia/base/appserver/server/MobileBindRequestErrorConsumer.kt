/*
 * Logs the failure's stack trace, then passes the unchanged throwable to the listener when it is
 * not null.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class MobileBindRequestErrorConsumer<T>(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t!!.printStackTrace()
        onError?.invoke(t!!)
    }
}
