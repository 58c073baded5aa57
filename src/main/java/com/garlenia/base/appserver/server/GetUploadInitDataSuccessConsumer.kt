/*
 * RxJava success callback that forwards each emitted UploadInitBean as is to the required onSuc
 * lambda.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.UploadInitBean
import io.reactivex.functions.Consumer

class GetUploadInitDataSuccessConsumer(private val onSuc: (data: UploadInitBean) -> Unit) :
    Consumer<UploadInitBean> {
    @Throws(Exception::class)
    override fun accept(t: UploadInitBean) {
        onSuc.invoke(t)
    }
}
