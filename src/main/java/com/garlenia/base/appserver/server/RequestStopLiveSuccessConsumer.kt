/*
 * Calls the no-argument callback on each emission and ignores the emitted value entirely.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestStopLiveSuccessConsumer(private val onSuc: () -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke()
    }

}
