/*
 * Forwards the startup statistics response to the callback as received, without inspecting it.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 应用启动统计的成功接收者
 */
internal class AppStartStatisticsSuccessConsumer(private val onSuc: ((Any) -> Unit)):Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }
}
