/*
 * Callback for a successful task request: appends every received item to the shared holder before
 * counting down, so the released loader sees them.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.bean.TaskBean
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class NewsLinkFirstTasksHandler(private val taskList:Ref.ObjectRef<ArrayList<TaskBean>>,private val latch:CountDownLatch):(ArrayList<TaskBean>)->Unit {
            override fun invoke(tasklist: ArrayList<TaskBean>) {
                taskList.element.addAll(tasklist)
                latch.countDown()
            }
        }
