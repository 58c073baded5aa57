/*
 * Discards the update response payload and just invokes the no-argument success callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 更新预约直播成功的接收者
 */
internal class ChangeLiveAppointmentSuccessConsumer(private val onSuc: (() -> Unit)):Consumer<Any>{

    override fun accept(o: Any) {
        onSuc.invoke()
    }
}
