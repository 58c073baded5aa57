/*
 * Prints a certification info fetch error and forwards the raw throwable to the optional callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 获取认证信息的错误接收
 */
internal class GetCertInfoErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}
