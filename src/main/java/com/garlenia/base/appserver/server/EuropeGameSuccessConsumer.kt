/*
 * Success callback for a stream of EuropeGameBean lists: each emitted list reaches onSuc as is,
 * and onSuc cannot be null.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.EuropeGameBean
import io.reactivex.functions.Consumer

/**
 * 游戏列表--成功回调
 */
internal class EuropeGameSuccessConsumer(private val onSuc: ((List<EuropeGameBean>) -> Unit)) : Consumer<List<EuropeGameBean>> {

    override fun accept(list: List<EuropeGameBean>) {

        onSuc.invoke(list)
    }
}
