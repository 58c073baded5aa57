/*
 * Logs the stack trace and forwards the raw Throwable to onError, which is skipped when onError is
 * null.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 游戏列表--错误回调
 */
internal class EuropeGameErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        e.printStackTrace()
        onError?.invoke(e)
    }
}
