/*
 * Relays each TaskWorksResult emitted by the stream to the required success callback unchanged,
 * leaving any interpretation to that callback.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskWorksResult
import io.reactivex.functions.Consumer

internal class RequestTaskWorksSuccessConsumer(private val onSuc: (TaskWorksResult) -> Unit) :
    Consumer<TaskWorksResult> {

    override fun accept(result: TaskWorksResult) {
        onSuc.invoke(result)
    }

}
