package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import io.reactivex.functions.Consumer

/**
 * There is no conversion here: non-ApiException errors throw at the cast, unlogged.
 */
internal class RequestLiveGoodsSaleErrorConsumer<T>(private val onError: (ApiException) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        onError.invoke(t as ApiException)
    }
}
