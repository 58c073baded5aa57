/*
 * Forwards any emitted value, typed as Any, to the success callback unchanged.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ResetEmailSuccessConsumer(private val onSuc: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }

}
