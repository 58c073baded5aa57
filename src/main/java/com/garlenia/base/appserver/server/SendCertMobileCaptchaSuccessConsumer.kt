/*
 * Hands every emitted value, typed as Any, to the required success callback without change.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class SendCertMobileCaptchaSuccessConsumer(private val onSuc: (Any) -> Unit) :
    Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }

}
