/*
 * RxJava success callback accepting any emitted value and passing it untouched to onSuc.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

class LayerAdStatisticsSuccessConsumer(private val onSuc: (data: Any) -> Unit) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any) {
        onSuc.invoke(t)
    }
}
