/*
 * Hands each error as it is to the required listener, with no logging or conversion.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestCurrentLiveAppointmentListErrorConsumer<T>(private val onError: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        onError.invoke(t!!)
    }
}
