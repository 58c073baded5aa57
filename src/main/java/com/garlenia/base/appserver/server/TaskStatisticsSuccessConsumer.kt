/*
 * Passes each emitted value straight to the required success callback, whatever its type.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class TaskStatisticsSuccessConsumer(private val onSuc: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }

}
