/*
 * Relays every emitted value, typed as Any, to the required success callback as is.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ShareStatisticsSuccessConsumer(private val onSuc: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }

}
