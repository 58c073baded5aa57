/*
 * Passes each emitted SoundBean list to the non-null onSuc unchanged, whether or not the list is
 * empty.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.SoundBean
import io.reactivex.functions.Consumer

/**
 * 音效库--成功回调
 */
internal class MaterialSoundListSuccessConsumer(private val onSuc: ((List<SoundBean>) -> Unit)) : Consumer<List<SoundBean>> {

    override fun accept(list: List<SoundBean>) {

        onSuc.invoke(list)
    }
}
