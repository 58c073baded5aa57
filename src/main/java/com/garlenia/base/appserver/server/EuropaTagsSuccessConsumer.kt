/*
 * Success callback that hands each emitted list of strings, unchanged, to the required onSuc
 * function.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 标签列表--成功回调
 */
internal class EuropaTagsSuccessConsumer(private val onSuc: ((List<String>) -> Unit)) : Consumer<List<String>> {

    override fun accept(list: List<String>) {

        onSuc.invoke(list)
    }
}
