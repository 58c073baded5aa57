/*
 * Delivers the emitted LiveGoods list to the required listener; a null list fails at the !! before
 * delivery.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveGoods
import io.reactivex.functions.Consumer

internal class RequestLiveGoodsReadyListSucConsumer<T>(private val onSuc: (List<LiveGoods>) -> Unit) : Consumer<List<LiveGoods>> {
    override fun accept(list: List<LiveGoods>?) {
        onSuc.invoke(list!!)
    }
}
