/*
 * Passes the feedback submission response straight through to the success callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 提交意见反馈问题接收者
 */
internal class FeedbackRequestSuccessConsumer(private val onSuc: ((Any) -> Unit)): Consumer<Any> {
    override fun accept(o: Any) {
        onSuc.invoke(o)
    }


}
