/*
 * Delivers the channel's link list, typed as TaskBean entries, to the callback; the same ArrayList
 * instance is passed.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskBean
import io.reactivex.functions.Consumer

/**
 * 获取频道的链接列表的成功接收者
 */
internal class GetChannelLinkListSuccessConsumer(private val onSuc: ((ArrayList<TaskBean>) -> Unit)) : Consumer<ArrayList<TaskBean>> {

    override fun accept(list: ArrayList<TaskBean>) {
        onSuc.invoke(list)
    }

}
