/*
 * Prints a channel list fetch error and passes the throwable untranslated to the optional
 * callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 获取新闻频道列表失败的接收者
 */
internal class GetChannelListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}
