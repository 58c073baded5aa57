package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * ApiException passes through as is; any other error is converted by ExceptionHandler first.
 */
internal class RequestLiveGoodsSaleErrorConsumer<T>(private val onError: (ApiException) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        onError.invoke(t as? ApiException ?: ExceptionHandler.handleException(t!!))
    }
}
