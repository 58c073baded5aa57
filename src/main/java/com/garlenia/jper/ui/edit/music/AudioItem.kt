/*
 * Wraps one selected audio track with the video length and its delete and start-change callbacks,
 * for display in a list row.
 */
package com.garlenia.jper.ui.edit.music

import com.selnovan.jinux.baselibaray.view.recycleview.Item
import com.garlenia.jper.ui.edit.Audio

class AudioItem(val audio: Audio,
                val videoDuration: Long,
                val onDelete: (audio: AudioItem) -> Unit,
                val onSoundStartChange: (audio: Audio) -> Unit) : Item {
    override val controller = AudioItemController

}
