package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import io.reactivex.functions.Consumer

/**
 * The cast requires an ApiException; anything else throws instead of reaching onError.
 */
internal class RequestLiveGoodsReadyListErrorConsumer<T>(private val onError: (ApiException) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        onError.invoke(t as ApiException)
    }
}
