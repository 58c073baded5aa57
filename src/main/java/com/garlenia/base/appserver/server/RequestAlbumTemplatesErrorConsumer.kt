/*
 * Forwards the stream's error unchanged to the required listener, without printing or converting
 * it.
 */
package com.garlenia.base.appserver.server

import io.reactivex.functions.Consumer

internal class RequestAlbumTemplatesErrorConsumer<T>(private val onError: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        onError.invoke(t!!)
    }
}
