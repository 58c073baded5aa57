package com.garlenia.base.server

import com.garlenia.base.Foundation
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

object ResponseTransformer {

    /**
     * Unwraps a successful envelope into its data. A failed envelope becomes ApiException(ret, msg);
     * a success without data becomes ApiException(PARSE_ERROR) (an Observable cannot emit null); any
     * other error (network, parsing) goes through ExceptionHandler. Every ApiException of a failed
     * envelope is first handed to Foundation.handleException, when one is set.
     */
    fun <T> handleResult(): ObservableTransformer<Response<T>, T> = ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { e: Throwable -> Observable.error(ExceptionHandler.handleException(e)) }
            .flatMap { response ->
                val data = response.data
                when {
                    !response.isSuccess() -> {
                        val e = ApiException(response.ret, response.msg)
                        Foundation.handleException?.invoke(e)
                        Observable.error<T>(e)
                    }
                    data == null -> Observable.error<T>(ApiException(ExceptionHandler.PARSE_ERROR, response.msg))
                    else -> Observable.just(data)
                }
            }
    }
}
