/*
 * RxJava success callback that forwards each emitted list of TaskBean unchanged to the onSuc
 * lambda.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskBean
import io.reactivex.functions.Consumer

class GetTaskListSuccessConsumer(private val onSuc: (data: List<TaskBean>) -> Unit) :
    Consumer<List<TaskBean>> {
    @Throws(Exception::class)
    override fun accept(t: List<TaskBean>) {
        onSuc.invoke(t)
    }
}
