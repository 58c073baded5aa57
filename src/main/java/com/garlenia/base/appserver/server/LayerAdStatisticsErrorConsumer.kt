/*
 * RxJava error callback that prints the stack trace, then hands the unconverted throwable to
 * onError if present.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

class LayerAdStatisticsErrorConsumer(private val onError: ((e: Throwable) -> Unit)?) :
    Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        t.printStackTrace()
        onError?.invoke(t)
    }
}
