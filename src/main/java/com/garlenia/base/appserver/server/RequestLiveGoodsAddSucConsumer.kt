/*
 * Ignores the emitted value and just invokes the no-argument success listener.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestLiveGoodsAddSucConsumer<T>(private val onSuc: () -> Unit) : Consumer<Any> {
    override fun accept(t: Any?) {
        onSuc.invoke()
    }
}
