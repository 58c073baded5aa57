/*
 * Forwards each emitted ArrayList<TaskBean> to onSuc unchanged; the upstream must emit an
 * ArrayList, not just a List, to match this consumer.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.TaskBean
import io.reactivex.functions.Consumer

/**
 * 我的文章列表--成功回调
 */
internal class MyArticleListSuccessConsumer(private val onSuc: ((ArrayList<TaskBean>) -> Unit)) : Consumer<ArrayList<TaskBean>> {

    override fun accept(list: ArrayList<TaskBean>) {

        onSuc.invoke(list)
    }
}
