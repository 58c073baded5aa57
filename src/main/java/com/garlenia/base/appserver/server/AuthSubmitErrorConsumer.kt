/*
 * Prints an auth submission error and passes the raw throwable to the optional callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 提交认证信息失败
 */
internal class AuthSubmitErrorConsumer(private val onError: ((Throwable)->Unit)?):Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}
