/*
 * Drops the creation response and only calls the no-argument success callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 创建新预约时，接收者
 */
internal class CommitNewLiveAppointmentSuccessConsumer(private val onSuc: (() -> Unit)):Consumer<Any>{
    override fun accept(o: Any) {
        onSuc.invoke()
    }
}
