/*
 * Passes the emitted LiveCompany list to the required listener; the !! makes a null list throw
 * before the listener runs.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveCompany
import io.reactivex.functions.Consumer

internal class RequestLiveLicenseCompaniesSucConsumer<T>(private val onSuc: (List<LiveCompany>) -> Unit) : Consumer<List<LiveCompany>> {
    override fun accept(list: List<LiveCompany>?) {
        onSuc.invoke(list!!)
    }
}
