/*
 * Reports new appointment failures to the optional callback without printing a stack trace.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 创建新预约时，出现错误接收者
 */
internal class CommitNewLiveAppointmentErrorConsumer(private val onError: ((ApiException) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // as? yields null for non-ApiException errors, so the elvis falls back to
        // ExceptionHandler.handleException.
        onError?.invoke(e as? ApiException ?: ExceptionHandler.handleException(e))
    }
}
