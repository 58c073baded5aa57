/*
 * Hands the emitted LiveGoods list to the required listener; because of the !!, a null list throws
 * instead.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.LiveGoods
import io.reactivex.functions.Consumer

internal class RequestLiveGoodsListSucConsumer<T>(private val onSuc: (List<LiveGoods>) -> Unit) : Consumer<List<LiveGoods>> {
    override fun accept(list: List<LiveGoods>?) {
        onSuc.invoke(list!!)
    }
}
