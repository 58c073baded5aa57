package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import io.reactivex.functions.Consumer

/**
 * 创建新预约时，出现错误接收者
 */
internal class CommitNewLiveAppointmentErrorConsumer(private val onError: ((ApiException) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // When onError is null, the cast is skipped. Otherwise any error that is not an
        // ApiException fails the cast.
        onError?.invoke(e as ApiException)
    }
}
