/*
 * Singleton error consumer that discards appointment-rename failures without logging or reporting
 * them.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 更新预约名字的失败接收者
 */
internal object ChangeLiveAppointmentNameErrorConsumer :Consumer<Throwable>{
    override fun accept(t: Throwable) {
        // do nothing
    }

}
