/*
 * Delivers the fetched splash-ad list to the callback unchanged; an empty list is passed on as is.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.AdBean
import io.reactivex.functions.Consumer

/**
 * 获取开屏广告成功的接收者
 */
internal class GetBootAdSuccessConsumer(private val onSuc: ((List<AdBean>) -> Unit)) : Consumer<List<AdBean>> {

    override fun accept(list: List<AdBean>) {
        onSuc.invoke(list)
    }
}
