/*
 * Delivers each emitted List<TaskBean> to onSuc unchanged; MyArticleListSuccessConsumer takes the
 * same TaskBean type, but as an ArrayList.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskBean
import io.reactivex.functions.Consumer

/**
 * 热门任务--成功回调
 */
internal class HotTasksSuccessConsumer(private val onSuc: ((List<TaskBean>) -> Unit)) : Consumer<List<TaskBean>> {

    override fun accept(list: List<TaskBean>) {

        onSuc.invoke(list)
    }
}
