/*
 * Forwards each LivePermissionInfo from the stream straight to the success lambda, unchanged. The
 * lambda is non-nullable, so no null check is needed.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import io.reactivex.functions.Consumer

internal class RequestLivePermissionInfoSuccessConsumer(private val onSuc: (LivePermissionInfo) -> Unit) :
    Consumer<LivePermissionInfo> {

    override fun accept(info: LivePermissionInfo) {
        onSuc.invoke(info)
    }

}
