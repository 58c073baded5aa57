/*
 * Success consumer for PatternResourceBean lists: every emission, empty or not, goes straight to
 * onSuc, and no state is kept between calls.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.PatternResourceBean
import io.reactivex.functions.Consumer

/**
 * 图案资源列表--成功回调
 */
internal class MaterialPatternResourceListSuccessConsumer(private val onSuc: ((List<PatternResourceBean>) -> Unit)) : Consumer<List<PatternResourceBean>> {

    override fun accept(list: List<PatternResourceBean>) {

        onSuc.invoke(list)
    }
}
