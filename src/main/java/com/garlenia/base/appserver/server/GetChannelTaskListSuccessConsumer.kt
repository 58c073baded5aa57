/*
 * Delivers the channel's task list to the callback; it shares the TaskBean ArrayList type with the
 * link list consumer.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskBean
import io.reactivex.functions.Consumer

/**
 * 获取频道的任务列表的成功接收者
 */
internal class GetChannelTaskListSuccessConsumer(private val onSuc: ((ArrayList<TaskBean>) -> Unit)) : Consumer<ArrayList<TaskBean>> {

    override fun accept(list: ArrayList<TaskBean>) {
        onSuc.invoke(list)
    }

}
