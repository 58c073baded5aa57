/*
 * Hands the fetched CertBean straight to the success callback with no checks or transformation.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.CertBean
import io.reactivex.functions.Consumer

/**
 * 获取认证信息的成功接收
 */
internal class GetCertInfoSuccessConsumer(private val onSuc: ((CertBean) -> Unit)) : Consumer<CertBean> {
    override fun accept(bean: CertBean) {
         onSuc.invoke(bean)
    }

}
