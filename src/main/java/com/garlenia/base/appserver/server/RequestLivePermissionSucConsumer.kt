/*
 * Drops the emitted value and signals success by calling the no-argument listener.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestLivePermissionSucConsumer<T>(private val onSuc: () -> Unit) : Consumer<Any> {
    override fun accept(t: Any?) {
        onSuc.invoke()
    }
}
