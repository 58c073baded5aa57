/*
 * RxJava success callback that forwards each emitted ListDataResult of TaskArticleBean unchanged
 * to onSuc, leaving any unwrapping of the result to that lambda.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.ListDataResult
import com.garlenia.base.appserver.server.bean.TaskArticleBean
import io.reactivex.functions.Consumer

class GetTaskArticleListByTaskIdSuccessConsumer(private val onSuc: (data: ListDataResult<TaskArticleBean>) -> Unit) :
    Consumer<ListDataResult<TaskArticleBean>> {
    @Throws(Exception::class)
    override fun accept(t: ListDataResult<TaskArticleBean>) {
        onSuc.invoke(t)
    }
}
