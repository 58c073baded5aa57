/*
 * Logs an article upload failure and hands it to the optional callback as an ApiException.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ExceptionHandler
import io.reactivex.functions.Consumer

/**
 * 上传稿件失败
 */
internal class AddArticleErrorConsumer(private val onError: ((ApiException) -> Unit)?):Consumer<Throwable> {
    override fun accept(e: Throwable)  {
        e.printStackTrace()
        if (e is ApiException){
            onError?.invoke(e)
        }else{
            // Other throwables are converted by ExceptionHandler first; with a null callback, the
            // error is only printed.
            onError?.invoke(ExceptionHandler.handleException(e))
        }
    }

}
