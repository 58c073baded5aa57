/*
 * Passes each emitted MusicBean list directly to onSuc, empty lists included, without looking at
 * its contents.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.MusicBean
import io.reactivex.functions.Consumer

/**
 * 音乐库--成功回调
 */
internal class MaterialMusicListSuccessConsumer(private val onSuc: ((List<MusicBean>) -> Unit)) : Consumer<List<MusicBean>> {

    override fun accept(list: List<MusicBean>) {

        onSuc.invoke(list)
    }
}
