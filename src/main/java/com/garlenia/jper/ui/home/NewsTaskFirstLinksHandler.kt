/*
 * Callback for a successful link request in the task-first flow: appends the items to the shared
 * holder, then counts down so the waiting loader sees them.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.bean.TaskBean
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class NewsTaskFirstLinksHandler(private val linkList:Ref.ObjectRef<ArrayList<TaskBean>>,private val latch:CountDownLatch):(ArrayList<TaskBean>)->Unit{
            override fun invoke(it: ArrayList<TaskBean>) {
                linkList.element.addAll(it)
                latch.countDown()
            }
        }
