/*
 * Forwards each emitted MusicResourceBean list to onSuc; the consumer keeps no state, so one
 * instance can receive any number of emissions.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.MusicResourceBean
import io.reactivex.functions.Consumer

/**
 * 音乐资源列表--成功回调
 */
internal class MaterialMusicResourceListSuccessConsumer(private val onSuc: ((List<MusicResourceBean>) -> Unit)) : Consumer<List<MusicResourceBean>> {

    override fun accept(list: List<MusicResourceBean>) {

        onSuc.invoke(list)
    }
}
