/*
 * Hands each emitted PatternBean list to onSuc exactly as received; onSuc is required, so there is
 * no null check.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.PatternBean
import io.reactivex.functions.Consumer

/**
 * 图案库--成功回调
 */
internal class MaterialPatternListSuccessConsumer(private val onSuc: ((List<PatternBean>) -> Unit)) : Consumer<List<PatternBean>> {

    override fun accept(list: List<PatternBean>) {

        onSuc.invoke(list)
    }
}
