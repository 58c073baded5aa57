/*
 * Prints the stack trace, then gives onError the unconverted Throwable; nothing else happens when
 * onError is null.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 音效库--错误回调
 */
internal class MaterialSoundListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        e.printStackTrace()
        onError?.invoke(e)
    }
}
