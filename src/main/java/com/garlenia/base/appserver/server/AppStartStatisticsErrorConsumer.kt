/*
 * Prints a startup statistics error, then forwards the raw throwable to the optional callback, if
 * one is set.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 应用启动统计的错误接收者
 */
internal class AppStartStatisticsErrorConsumer(private val onError: ((Throwable)->Unit)?): Consumer<Throwable> { override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}
