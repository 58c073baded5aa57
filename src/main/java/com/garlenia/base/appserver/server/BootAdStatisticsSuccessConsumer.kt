/*
 * Passes the splash-ad statistics response through to the callback as received.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 开屏广告统计的成功接收者
 */
internal class BootAdStatisticsSuccessConsumer(private val onSuc: ((Any) -> Unit)) : Consumer<Any> {

    override fun accept(o: Any) {
        onSuc.invoke(o)
    }
}
