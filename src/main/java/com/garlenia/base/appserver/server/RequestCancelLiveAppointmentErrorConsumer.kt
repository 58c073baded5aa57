/*
 * Signals failure to the listener with no arguments, so the throwable itself never reaches it.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestCancelLiveAppointmentErrorConsumer<T>(private val onError: () -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        onError.invoke()
    }
}
