package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.bean.TaskBean
import kotlin.jvm.internal.Ref

class NewsTaskFirstShowData(private val owner:NewsHomeDataLoadTaskFirst, private val taskList:Ref.ObjectRef<ArrayList<TaskBean>>, private val linkList:Ref.ObjectRef<ArrayList<TaskBean>>):()->Unit{
    override fun invoke() {
        // UI-thread step; here tasks come before links, the reverse of
        // NewsLinkFirstShowData.
        owner.fragment.taskListAdapter.addData(taskList.element)
        owner.fragment.taskListAdapter.addData(linkList.element)
    }
}
