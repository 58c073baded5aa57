/*
 * Relays the error unchanged to the non-null listener; no stack trace is printed and nothing is
 * converted.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestAllLiveAppointmentListErrorConsumer<T>(private val onError: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        onError.invoke(t!!)
    }
}
