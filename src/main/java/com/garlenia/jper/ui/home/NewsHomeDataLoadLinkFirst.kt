/*
 * Fetches a channel's link list and task list from Server and blocks its thread on a latch until
 * both requests report back. It then posts a UI step that appends the links first and then the
 * tasks to the fragment's adapter.
 */
package com.garlenia.jper.ui.home

import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class NewsHomeDataLoadLinkFirst(val fragment:NormalNewsFragment) :Runnable{
    override fun run() {
        // The count is 2: each request counts down once, from either its success handler or its
        // failure handler.
        val latch = CountDownLatch(2)
        val linkList = Ref.ObjectRef<ArrayList<TaskBean>>()
        linkList.element = arrayListOf<TaskBean>()
        val taskList = Ref.ObjectRef<ArrayList<TaskBean>>()
        taskList.element = arrayListOf<TaskBean>()
        Server.getChannelLinkList(fragment.info.channel_id, NewsLinkFirstLinksHandler(linkList,latch),NewsLinkFirstLinksFailedHandler(latch))

        Server.getChannelTaskList(fragment.info.channel_id, NewsLinkFirstTasksHandler(taskList,latch),
                NewsLinkFirstTasksFailedHandler(latch))
        // wait until both requests have finished, successfully or not
        latch.await()
        ThreadPools.postOnUI (NewsLinkFirstShowData(this,linkList,taskList))
    }


}
