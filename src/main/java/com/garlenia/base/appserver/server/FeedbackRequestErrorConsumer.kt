/*
 * Logs a feedback submission failure and reports it to the optional callback, converting non-API
 * errors first.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 提交意见反馈问题错误接收者
 */
internal class FeedbackRequestErrorConsumer(private val onError: ((Throwable) -> Unit)?):Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        // ApiException goes through as is; other throwables are converted by ExceptionHandler
        // before the callback sees them.
        if (e is ApiException){
            onError?.invoke(e)
        }else{
            onError?.invoke(ExceptionHandler.handleException(e))
        }
    }
}
