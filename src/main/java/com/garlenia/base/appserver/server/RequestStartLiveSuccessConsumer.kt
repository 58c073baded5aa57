/*
 * Delivers each LiveStreamBean emitted on success to the required callback exactly as received,
 * with no transformation.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveStreamBean
import io.reactivex.functions.Consumer

internal class RequestStartLiveSuccessConsumer(private val onSuc: (LiveStreamBean) -> Unit) :
    Consumer<LiveStreamBean> {

    override fun accept(bean: LiveStreamBean) {
        onSuc.invoke(bean)
    }

}
