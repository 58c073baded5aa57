package com.garlenia.jper.ui.home

import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Same as NewsHomeDataLoadLinkFirst, except only visible tasks are kept and tasks are shown
 * first.
 */
class NewsHomeDataLoadTaskFirst(val fragment:NormalNewsFragment) :Runnable{
    override fun run() {
        // One count per request; each callback counts down once, whether it succeeds or fails.
        val latch = CountDownLatch(2)
        val taskList1 = Ref.ObjectRef<ArrayList<TaskBean>>()
        taskList1.element = arrayListOf<TaskBean>()
        val taskList2 = Ref.ObjectRef<ArrayList<TaskBean>>()
        taskList2.element = arrayListOf<TaskBean>()
        Server.getChannelTaskList(fragment.info.channel_id, NewsTaskFirstTasksHandler(taskList2,latch),
                NewsTaskFirstTasksFailedHandler(latch))

        Server.getChannelLinkList(fragment.info.channel_id, NewsTaskFirstLinksHandler(taskList1,latch),NewsTaskFirstLinksFailedHandler(latch))
        // wait until both requests have finished, successfully or not
        latch.await()
        ThreadPools.postOnUI (NewsTaskFirstShowData(this,taskList2,taskList1))
    }
}
