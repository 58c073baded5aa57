/*
 * Loads a channel's link list and task list at the same time and waits until both have answered.
 * It then uses ThreadPools.postOnUI to insert them into the fragment's list as TASK rows, with
 * links ahead of tasks.
 */
package com.garlenia.jper.ui.home

import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.ui.adapter.NormalMultiItemBean
import java.util.concurrent.CountDownLatch

/**
 * 链接优先,任务后
 */
class HomeDataLoadLinkFirst(var fragment: NormalFragmentList):Runnable {
    override fun run() {
        // One latch counts both requests. A failure callback also counts down, so a failed request
        // only leaves its list empty.
        val taskCount = CountDownLatch(2)
        val linkList = ArrayList<TaskBean>()
        val taskList = ArrayList<TaskBean>()
        Server.getChannelLinkList(fragment.info.channel_id, {
            linkList.addAll(it)
            taskCount.countDown()
        }, {
            taskCount.countDown()
        })
        Server.getChannelTaskList(fragment.info.channel_id, {
            taskList.addAll(it)
            taskCount.countDown()
        }, {
            taskCount.countDown()
        })
        // Blocks the calling thread until both requests have called back.
        taskCount.await()
        ThreadPools.postOnUI {
            // The TASK type is deleted from the adapter before the new rows are built.
            fragment.delAdapter(NormalMultiItemBean.TASK)
            val items = arrayListOf<NormalMultiItemBean>()
            if (linkList.isNotEmpty()){
                linkList.map {
                    items.add(NormalMultiItemBean(NormalMultiItemBean.TASK, null, it, null))
                }
            }
            if (taskList.isNotEmpty()){
                taskList.map {
                    items.add(NormalMultiItemBean(NormalMultiItemBean.TASK, null, it, null))
                }
            }
            fragment.isTaskRequestEnd = true
            // Rows go at index 0 when livePosition is negative and otherwise just after it, so
            // livePosition 3 inserts at 4.
            fragment.setAdapterData(if (fragment.livePosition < 0) 0 else fragment.livePosition + 1,items)
        }
    }

}
