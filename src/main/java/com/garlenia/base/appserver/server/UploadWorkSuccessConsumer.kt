/*
 * Hands each UploadWorkInfoResponseBean emitted on success directly to the required callback.
 * Nothing in this class logs, converts or checks the bean before passing it on.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UploadWorkInfoResponseBean
import io.reactivex.functions.Consumer

internal class UploadWorkSuccessConsumer(private val onSuc: (UploadWorkInfoResponseBean) -> Unit) :
    Consumer<UploadWorkInfoResponseBean> {

    override fun accept(bean: UploadWorkInfoResponseBean) {
        onSuc.invoke(bean)
    }

}
