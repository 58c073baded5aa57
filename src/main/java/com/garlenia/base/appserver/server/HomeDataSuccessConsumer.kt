/*
 * Passes each HomeDataBean the stream emits straight to onSuc; there is no null check because
 * onSuc is non-nullable.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.HomeDataBean
import io.reactivex.functions.Consumer

/**
 * 首页数据--成功回调
 */
internal class HomeDataSuccessConsumer(private val onSuc: ((HomeDataBean) -> Unit)) : Consumer<HomeDataBean> {

    override fun accept(bean: HomeDataBean) {

        onSuc.invoke(bean)
    }
}
