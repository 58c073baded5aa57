/*
 * Discards whatever the stream emits and calls the no-argument success listener.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestLiveGoodsSaleSucConsumer<T>(private val onSuc: () -> Unit) : Consumer<Any> {
    override fun accept(t: Any?) {
        onSuc.invoke()
    }
}
