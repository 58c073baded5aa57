/*
 * Signals completion to the no-argument listener; whatever value the stream emitted is ignored.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestCancelLiveAppointmentSucConsumer<T>(private val onSuc: () -> Unit) : Consumer<Any> {

    override fun accept(t: Any?) {
        onSuc.invoke()
    }
}
