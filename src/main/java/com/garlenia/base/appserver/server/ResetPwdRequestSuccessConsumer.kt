/*
 * Passes every emitted value, of any type, unchanged to the required success callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ResetPwdRequestSuccessConsumer(private val onSuc: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }

}
