package com.garlenia.jper.ui.edit

import android.widget.SeekBar
import com.garlenia.host.Backend
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.material.MaterialOnlineFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the server's music lists in the music sheet; the volumes of the clips and the music. */
@RunWith(RobolectricTestRunner::class)
class MusicSoundVoiceTest {

    @Test
    fun theServersMusicIsListedAndTheVolumesAreSet() {
        Backend.server
        Backend.signIn("13830000001")
        val (host, _) = EditInputs.editorWithClips(1)
        host.settle(2000)
        assertTrue(host.tap("music_navi"))
        val sheet = host.popup()!!.contentView
        sheet.findViewById<SeekBar>(R.id.soundEffectVolume).progress = 40      // the finger drags the two bars
        sheet.findViewById<SeekBar>(R.id.videoOriginVolume).progress = 70
        assertEquals(0.4f to 0.7f, currentBlackboard.effectSoundVolume to currentBlackboard.originVideoVolume)

        val category = MaterialOnlineFactory.onlineMusicList.first()
        assertTrue(host.tap(category.materialName))
        val songs = MaterialOnlineFactory.onlineMusicMap[category.materialId]!!
        assertTrue(songs.isNotEmpty() && host.find(songs.first().item!!.materialName) != null)   // the server's songs listed
    }
}
