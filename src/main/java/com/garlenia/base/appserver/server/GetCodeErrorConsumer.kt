/*
 * Prints a verification-code request error and forwards the raw throwable to the optional
 * callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 接收获取验证码失败的接收者
 */
internal class GetCodeErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}
