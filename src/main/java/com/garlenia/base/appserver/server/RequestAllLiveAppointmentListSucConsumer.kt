/*
 * Delivers the emitted LiveOrder list to the required listener; a null list fails at the !! before
 * the call.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveOrder
import io.reactivex.functions.Consumer

internal class RequestAllLiveAppointmentListSucConsumer<T>(private val onSuc: (List<LiveOrder>) -> Unit) : Consumer<List<LiveOrder>> {

    override fun accept(list: List<LiveOrder>?) {
        onSuc.invoke(list!!)
    }
}
