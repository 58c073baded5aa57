/*
 * Ignores the rename response value and signals completion through the no-argument callback.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 更新预约名字接收者
 */
internal class ChangeLiveAppointmentNameSuccessConsumer(private val onSuc: (() -> Unit)):Consumer<Any>{
    override fun accept(t: Any) {
        onSuc.invoke()
    }


}
