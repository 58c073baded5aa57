/*
 * Passes the emitted AlbumTemplateBean list to the required listener; because of the !!, a null
 * list throws instead of reaching it.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.AlbumTemplateBean
import io.reactivex.functions.Consumer

internal class RequestAlbumTemplatesSucConsumer<T>(private val onSuc: (List<AlbumTemplateBean>) -> Unit) : Consumer<List<AlbumTemplateBean>> {

    override fun accept(list: List<AlbumTemplateBean>?) {
        onSuc.invoke(list!!)
    }
}
