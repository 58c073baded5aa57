package com.garlenia.jper.ui.edit

import com.garlenia.base.ui.playerview.FdMediaPlayer
import com.garlenia.jper.R
import com.garlenia.jper.view.MultipleVideoLineView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: the preview plays, pauses and seeks to where the timeline is scrolled. */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    @Test
    fun thePreviewPlaysPausesAndSeeksWithTheTimeline() {
        val (host, editor) = EditInputs.editorWithClips(2)
        val player = editor.findViewById<FdMediaPlayer>(R.id.player)
        host.settle(500)
        assertEquals(16_000_000L, player.duration)
        assertTrue(player.isPlaying)                         // the editor opens playing

        assertTrue(host.tap("container"))                    // a tap on the picture pauses
        assertFalse(player.isPlaying)
        editor.findViewById<MultipleVideoLineView>(R.id.multipleVideoLineView).mActionListener!!.onScroll(0.75f)
        host.settle(500)
        assertEquals(12_000_000.0, player.getProgress().toDouble(), 200_000.0)   // lands on a frame near 12 s

        assertTrue(host.tap("container"))
        host.settle(1500)                                    // a resume right after a seek waits for it to land
        assertTrue(player.isPlaying)
    }
}
