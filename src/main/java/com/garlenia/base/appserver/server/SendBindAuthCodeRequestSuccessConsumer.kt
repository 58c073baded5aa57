/*
 * Passes each emitted value, whatever its type, directly to the required success callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class SendBindAuthCodeRequestSuccessConsumer(private val onSuc: (Any) -> Unit) :
    Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }

}
