/*
 * Forwards each emitted AdBean list to onSuc as received; an empty list is delivered like any
 * other.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.AdBean
import io.reactivex.functions.Consumer

/**
 * 获取浮层广告--成功回调
 */
internal class LayerAdSuccessConsumer(private val onSuc: ((List<AdBean>) -> Unit)) : Consumer<List<AdBean>> {

    override fun accept(list: List<AdBean>) {
        onSuc.invoke(list)
    }
}
