/*
 * Fetches a channel's task and link lists at the same time and waits for both replies. It keeps
 * only the tasks whose is_show equals "1". It then posts one merge through ThreadPools.postOnUI
 * that inserts tasks ahead of links as TASK rows.
 */
package com.garlenia.jper.ui.home

import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.ui.adapter.NormalMultiItemBean
import java.util.concurrent.CountDownLatch

/**
 * 任务优先,链接后
 */
class HomeDataLoadTaskFirst(var fragment: NormalFragmentList):Runnable {
    override fun run() {
        // Both success and failure callbacks count down once each, so an error leaves that list
        // empty.
        val taskCount = CountDownLatch(2)
        val taskList = ArrayList<TaskBean>()
        val linkList = ArrayList<TaskBean>()

        Server.getChannelTaskList(fragment.info.channel_id, {
            // Only tasks with is_show exactly "1" are kept. Links are added unfiltered.
            taskList.addAll(it.filter {
                it.is_show == "1"
            })
            taskCount.countDown()
        }, {
            taskCount.countDown()
        })
        Server.getChannelLinkList(fragment.info.channel_id, {
            linkList.addAll(it)
            taskCount.countDown()
        }, {
            taskCount.countDown()
        })
        // The calling thread stays blocked until both requests report.
        taskCount.await()
        ThreadPools.postOnUI {

            fragment.delAdapter(NormalMultiItemBean.TASK)

            val items = arrayListOf<NormalMultiItemBean>()
            if (taskList.isNotEmpty()){
                taskList.map {
                    items.add(NormalMultiItemBean(NormalMultiItemBean.TASK, null, it, null))
                }
            }
            if (linkList.isNotEmpty()){
                linkList.map {
                    items.add(NormalMultiItemBean(NormalMultiItemBean.TASK, null, it, null))
                }
            }

            fragment.isTaskRequestEnd = true
            // The insert index is 0 if livePosition is negative, else livePosition + 1. For
            // example, -1 gives 0 and 2 gives 3.
            fragment.setAdapterData(if (fragment.livePosition < 0) 0 else fragment.livePosition + 1,items)
        }

    }

}
