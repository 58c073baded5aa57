/*
 * RxJava success callback that hands each emitted TaskBean directly to the required onSuc lambda.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskBean
import io.reactivex.functions.Consumer

class GetTaskInfoSuccessConsumer(private val onSuc: (data: TaskBean) -> Unit) :
    Consumer<TaskBean> {
    @Throws(Exception::class)
    override fun accept(t: TaskBean) {
        onSuc.invoke(t)
    }
}
