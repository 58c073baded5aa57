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
        val linkList = Ref.ObjectRef<ArrayList<TaskBean>>()
        linkList.element = arrayListOf<TaskBean>()
        val taskList = Ref.ObjectRef<ArrayList<TaskBean>>()
        taskList.element = arrayListOf<TaskBean>()
        Server.getChannelTaskList(fragment.info.channel_id, NewsTaskFirstTasksHandler(taskList,latch),
                NewsTaskFirstTasksFailedHandler(latch))

        Server.getChannelLinkList(fragment.info.channel_id, NewsTaskFirstLinksHandler(linkList,latch),NewsTaskFirstLinksFailedHandler(latch))
        // wait until both requests have finished, successfully or not
        latch.await()
        ThreadPools.postOnUI (NewsTaskFirstShowData(this,taskList,linkList))
    }
}
