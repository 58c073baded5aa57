/*
 * Hands every emitted list of strings unchanged to onSuc, which cannot be null.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 地点列表--成功回调
 */
internal class MatchLocationsSuccessConsumer(private val onSuc: ((List<String>) -> Unit)) : Consumer<List<String>> {

    override fun accept(list: List<String>) {

        onSuc.invoke(list)
    }
}
