/*
 * UI-thread step run after both requests finish: appends the links, then the tasks, to the
 * fragment's taskListAdapter, so the links appear above the tasks.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.bean.TaskBean
import kotlin.jvm.internal.Ref

class NewsLinkFirstShowData(private val owner:NewsHomeDataLoadLinkFirst,private val linkList:Ref.ObjectRef<ArrayList<TaskBean>>,private val taskList:Ref.ObjectRef<ArrayList<TaskBean>>):()->Unit{
    override fun invoke() {
        owner.fragment.taskListAdapter.addData(linkList.element)
        owner.fragment.taskListAdapter.addData(taskList.element)
    }
}
