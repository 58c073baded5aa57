/*
 * Forwards the LiveOrder list emitted by the stream to the required listener; a null list throws
 * at the !!.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveOrder
import io.reactivex.functions.Consumer

internal class RequestLiveAppointmentListSucConsumer<T>(private val onSuc: (List<LiveOrder>) -> Unit) : Consumer<List<LiveOrder>> {

    override fun accept(list: List<LiveOrder>?) {
        onSuc.invoke(list!!)
    }
}
