/*
 * Calls the required listener with the emitted LivePermissionStatus; a null value throws at the !!
 * instead of reaching it.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LivePermissionStatus
import io.reactivex.functions.Consumer

internal class RequestLiveLicenseStatusSucConsumer<T>(private val onSuc: (LivePermissionStatus) -> Unit) : Consumer<LivePermissionStatus> {
    override fun accept(bean: LivePermissionStatus?) {
        onSuc.invoke(bean!!)
    }
}
