/*
 * Passes the verification-code response, of any type, straight to the success callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 接收获取验证码成功的接收者
 */
internal class GetCodeSuccessConsumer(private val onSuc: ((Any) -> Unit)):Consumer<Any>{

    override fun accept(t: Any) {
        onSuc.invoke(t)
    }
}
