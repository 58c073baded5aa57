/*
 * Logs a failed live appointment update and reports it to the optional callback, normalised
 * through ExceptionHandler when needed.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 更新预约直播失败的接收者
 */
internal class ChangeLiveAppointmentErrorConsumer( private val onError: ((Throwable) -> Unit)?):Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // The stack trace prints before the null-safe call, so failures are logged even with no
        // callback.
        e.printStackTrace()
        if (e is ApiException){
            onError?.invoke(e)
        }else{
            // Non-ApiException errors are converted by ExceptionHandler first.
            onError?.invoke(ExceptionHandler.handleException(e))
        }
    }
}
