/*
 * Prints a splash-ad fetch error and forwards the raw throwable to the optional callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 获取开屏广告错误接收者
 */
internal class GetBootAdErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}
