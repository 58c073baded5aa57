/*
 * Hands the auth submission response, whatever its type, straight to the callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 提交认证信息
 */
internal class AuthSubmitSuccessConsumer(private val onSuc: ((Any) -> Unit)):Consumer<Any>{
    override fun accept(o: Any) {
        onSuc.invoke(o)
    }
}
