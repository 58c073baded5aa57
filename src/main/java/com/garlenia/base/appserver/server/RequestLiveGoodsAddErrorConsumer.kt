package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import io.reactivex.functions.Consumer

/**
 * Only ApiException is expected; any other throwable, or null, makes the cast throw.
 */
internal class RequestLiveGoodsAddErrorConsumer<T>(private val onError: (ApiException) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        onError.invoke(t as ApiException)
    }
}
