/*
 * Forwards every emitted List<IndustryBean> to onSuc unchanged; an empty list is forwarded too and
 * is not treated as a failure.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.IndustryBean
import io.reactivex.functions.Consumer

/**
 * 行业列表--成功回调
 */
internal class IndustryListSuccessConsumer(private val onSuc: ((List<IndustryBean>) -> Unit)) : Consumer<List<IndustryBean>> {

    override fun accept(list: List<IndustryBean>) {

        onSuc.invoke(list)
    }
}
