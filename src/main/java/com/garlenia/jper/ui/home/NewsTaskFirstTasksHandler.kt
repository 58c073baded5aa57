/*
 * Callback for a successful task request in the task-first flow: keeps only items whose is_show
 * equals "1", appends them, then counts down. For example, values "1", "0", "1" append two items.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.bean.TaskBean
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class NewsTaskFirstTasksHandler(private val taskList:Ref.ObjectRef<ArrayList<TaskBean>>,private val latch:CountDownLatch):(ArrayList<TaskBean>)->Unit {
            override fun invoke(tasklist: ArrayList<TaskBean>) {
                val list = tasklist.filter { it.is_show =="1" }
                taskList.element.addAll(list)
                latch.countDown()
            }
        }
