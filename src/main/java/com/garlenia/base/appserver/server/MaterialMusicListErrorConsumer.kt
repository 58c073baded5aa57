/*
 * Error consumer: it prints the stack trace and forwards the raw Throwable, without conversion, to
 * an optional onError.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

/**
 * 音乐库--错误回调
 */
internal class MaterialMusicListErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        e.printStackTrace()
        onError?.invoke(e)
    }
}
