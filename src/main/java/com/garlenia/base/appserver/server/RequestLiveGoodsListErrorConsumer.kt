package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import io.reactivex.functions.Consumer

/**
 * Only ApiException is accepted; other errors fail the cast before onError runs.
 */
internal class RequestLiveGoodsListErrorConsumer<T>(private val onError: (ApiException) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        onError.invoke(t as ApiException)
    }
}
