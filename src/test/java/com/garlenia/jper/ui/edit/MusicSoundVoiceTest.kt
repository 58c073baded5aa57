package com.garlenia.jper.ui.edit

import android.view.View
import android.widget.SeekBar
import com.google.android.material.tabs.TabLayout
import com.garlenia.host.Backend
import com.garlenia.host.DeviceGallery
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.material.MaterialDownloadState
import com.garlenia.jper.ui.edit.material.MaterialOnlineFactory
import com.garlenia.jper.ui.edit.music.MaterialItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 7: the server's music and a sound effect downloaded and used, a voice-over recorded; the volumes of the clips and the music. */
@RunWith(RobolectricTestRunner::class)
class MusicSoundVoiceTest {

    /** Taps a material of the list to download it from the server, waits for the file, then taps its "使用". */
    private fun downloadAndUse(host: Host, item: MaterialItem): File {
        if (item.state != MaterialDownloadState.STATE_COMPLETED) assertTrue(host.tap(item.materialName))   // not yet on the phone
        for (i in 0 until 50) if (item.state != MaterialDownloadState.STATE_COMPLETED) host.settle(200)
        val file = File(item.materialFilePath)
        assertEquals("RIFF", String(file.readBytes().copyOf(4)))          // the server's wav, downloaded
        assertTrue(host.tap("使用"))
        return file
    }

    @Test
    fun musicAndASoundAreDownloadedAndAVoiceIsRecordedWithTheVolumes() {
        Backend.server
        Backend.signIn("13880000001")
        // each download message handed to the main thread on its own: the batched hand-over races with this sandbox's looper
        com.liulishuo.filedownloader.FileDownloader.disableAvoidDropFrame()
        val (host, _) = EditInputs.editorWithClips(1)
        host.settle(2000)
        assertTrue(host.tap("music_navi"))
        val sheet = host.popup()!!.contentView
        sheet.findViewById<SeekBar>(R.id.soundEffectVolume).progress = 40      // the finger drags the two bars
        sheet.findViewById<SeekBar>(R.id.videoOriginVolume).progress = 70
        assertEquals(0.4f to 0.7f, currentBlackboard.effectSoundVolume to currentBlackboard.originVideoVolume)

        val category = MaterialOnlineFactory.onlineMusicList.first()
        assertTrue(host.tap(category.materialName))
        val music = downloadAndUse(host, MaterialOnlineFactory.onlineMusicMap[category.materialId]!!.first().item!!)
        assertEquals(music, currentBlackboard.backgroundMusic!!.media.file)
        host.back()                                                             // the songs' sheet closed: the music sheet shows

        val tabs = sheet.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()                                            // 音效
        sheet.findViewById<View>(R.id.addSound).performClick()
        host.settle(300)
        val sound = downloadAndUse(host, MaterialOnlineFactory.onlineSoundList.first { it.item != null }.item!!)
        assertEquals(sound, currentBlackboard.audios.single().media.file)      // its sheet closes on the choice

        tabs.getTabAt(2)!!.select()                                            // 录音
        val record = sheet.findViewById<View>(R.id.recordBtn)
        record.performClick()
        host.settle(2500)
        record.performClick()
        host.settle(300)
        val voice = currentBlackboard.audios.last()
        assertTrue(voice.isRecord && voice.media.file.length() == DeviceGallery.clip().length()) // what the device's recorder wrote
    }
}
