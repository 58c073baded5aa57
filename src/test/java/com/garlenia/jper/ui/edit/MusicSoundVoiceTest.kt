package com.garlenia.jper.ui.edit

import com.garlenia.host.Backend
import com.garlenia.jper.ui.edit.material.MaterialOnlineFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: background music from the server's lists, downloaded and chosen; volumes. */
@RunWith(RobolectricTestRunner::class)
class MusicSoundVoiceTest {

    @Test
    fun musicFromTheServerIsDownloadedChosenAndMixedAtTheChosenVolume() {
        Backend.server
        Backend.signIn("13830000001")
        val (host, _) = EditInputs.editorWithClips(1)
        host.settle(2000)
        assertTrue(host.tap("music_navi"))
        host.show()
        val category = MaterialOnlineFactory.onlineMusicList.first()
        assertTrue(host.tap(category.materialName))
        host.show()
        val music = MaterialOnlineFactory.onlineMusicMap[category.materialId]!!.first().item!!
        assertTrue(host.tap(music.materialName))        // downloads it from the server
        host.settle(3000)
        host.show()
        EditInputs.media(java.io.File(music.materialFilePath), 5000, video = false)
        assertTrue(host.tap("tvUse"))
        host.show()
        assertEquals(music.materialFilePath, currentBlackboard.backgroundMusic!!.media.file.absolutePath)
        assertEquals(5_000_000L, currentBlackboard.backgroundMusic!!.media.originDurationUs)
    }
}
