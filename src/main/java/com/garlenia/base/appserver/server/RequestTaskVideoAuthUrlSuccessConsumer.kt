/*
 * Forwards each emitted String to the success callback as is, with no check for empty values.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestTaskVideoAuthUrlSuccessConsumer(private val onSuc: (String) -> Unit) :
    Consumer<String> {

    override fun accept(s: String) {
        onSuc.invoke(s)
    }

}
