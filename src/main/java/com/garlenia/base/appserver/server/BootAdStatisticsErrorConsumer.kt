/*
 * Prints a splash-ad statistics error and forwards the untranslated throwable to the optional
 * callback; a null callback skips reporting.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 开屏广告统计的error接收者
 */
internal class BootAdStatisticsErrorConsumer(private val onError: ((Throwable) -> Unit)?):Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}
