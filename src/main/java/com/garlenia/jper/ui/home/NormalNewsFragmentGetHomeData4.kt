package com.garlenia.jper.ui.home

import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Same as NormalNewsFragmentGetHomeData3, except only visible tasks are kept and tasks are shown
 * first.
 */
class NormalNewsFragmentGetHomeData4(val fragment:NormalNewsFragment) :Runnable{
    override fun run() {
        // One count per request; each callback counts down once, whether it succeeds or fails.
        val latch = CountDownLatch(2)
        val taskList1 = Ref.ObjectRef<ArrayList<TaskBean>>()
        taskList1.element = arrayListOf<TaskBean>()
        val taskList2 = Ref.ObjectRef<ArrayList<TaskBean>>()
        taskList2.element = arrayListOf<TaskBean>()
        Server.getChannelTaskList(fragment.info.channel_id, NormalNewsFragmentGetHomeData41(taskList2,latch),
                NormalNewsFragmentGetHomeData42(latch))

        Server.getChannelLinkList(fragment.info.channel_id, NormalNewsFragmentGetHomeData43(taskList1,latch),NormalNewsFragmentGetHomeData44(latch))
        // wait until both requests have finished, successfully or not
        latch.await()
        ThreadPools.postOnUI (NormalNewsFragmentGetHomeData45(this,taskList2,taskList1))
    }
}
