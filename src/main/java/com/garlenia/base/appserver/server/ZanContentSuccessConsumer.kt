/*
 * Passes each emitted String unchanged to the required success callback, without checking whether
 * it is empty.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class ZanContentSuccessConsumer(private val onSuc: (String) -> Unit) : Consumer<String> {

    override fun accept(s: String) {
        onSuc.invoke(s)
    }

}
