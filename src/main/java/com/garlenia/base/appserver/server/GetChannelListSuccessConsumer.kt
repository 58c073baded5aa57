/*
 * Forwards the channel list of NewsColumBean items to the success callback exactly as the stream
 * emitted it.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.NewsColumBean
import io.reactivex.functions.Consumer

/**
 * 获取新闻频道列表的成功接收者
 */
internal class GetChannelListSuccessConsumer(private val onSuc: ((List<NewsColumBean>) -> Unit)) : Consumer<List<NewsColumBean>> {

    override fun accept(list: List<NewsColumBean>) {
        onSuc.invoke(list)
    }

}
