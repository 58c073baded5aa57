/*
 * RxJava success callback that forwards each emitted TaskWorksResult unchanged to the required
 * onSuc lambda.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskWorksResult
import io.reactivex.functions.Consumer

class GetVideoListByTaskIdSuccessConsumer(private val onSuc: (data: TaskWorksResult) -> Unit) :
    Consumer<TaskWorksResult> {
    @Throws(Exception::class)
    override fun accept(t: TaskWorksResult) {
        onSuc.invoke(t)
    }
}
