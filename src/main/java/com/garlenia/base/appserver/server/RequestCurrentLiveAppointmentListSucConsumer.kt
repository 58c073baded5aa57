/*
 * Calls the required listener with the emitted LiveOrder list; a null emission throws at the !!
 * instead.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveOrder
import io.reactivex.functions.Consumer

internal class RequestCurrentLiveAppointmentListSucConsumer<T>(private val onSuc: (List<LiveOrder>) -> Unit) : Consumer<List<LiveOrder>> {

    override fun accept(list: List<LiveOrder>?) {
        onSuc.invoke(list!!)
    }
}
