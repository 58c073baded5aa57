/*
 * Prints the stack trace, then forwards the same Throwable to onError; nothing is delivered when
 * onError is null.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 地点列表--错误回调
 */
internal class MatchLocationsErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        e.printStackTrace()
        onError?.invoke(e)
    }
}
