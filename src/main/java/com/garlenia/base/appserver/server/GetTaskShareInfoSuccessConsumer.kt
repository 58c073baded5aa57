/*
 * RxJava success callback that passes each emitted ShareBean unchanged to the required onSuc
 * lambda.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.ShareBean
import io.reactivex.functions.Consumer

class GetTaskShareInfoSuccessConsumer(private val onSuc: (data: ShareBean) -> Unit) :
    Consumer<ShareBean> {
    @Throws(Exception::class)
    override fun accept(t: ShareBean) {
        onSuc.invoke(t)
    }
}
