/*
 * Tests the editor's timeline fragments: splitting, speed, reordering, deleting, reversing and the
 * split limits. Two tests open the editor with 8-second clips through EditInputs. They drive the
 * timeline's mActionListener directly, tap the cut tool buttons and then read the shared
 * currentBlackboard. The reversal test first registers a track with ShadowMediaExtractor under the
 * clip's path, so the written file can be compared byte for byte. The last test builds an
 * EditBlackboard by hand and calls cutVideo, with no screen at all.
 */
package com.garlenia.jper.ui.edit

import android.media.MediaFormat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Job 5: the fragments of the edit on the timeline: split, speed, reorder, delete. */
@RunWith(RobolectricTestRunner::class)
class EditFragmentsTest {

    @Test
    fun splitSpeedReorderAndDeleteFragments() {
        val (host, editor) = EditInputs.editorWithClips(1)
        val timeline = editor.findViewById<com.garlenia.jper.view.MultipleVideoLineView>(com.garlenia.jper.R.id.multipleVideoLineView)
        val videos = currentBlackboard.videos

        // The scroll is a fraction of the timeline, so 0.5 of the 8 000 000 µs clip puts the split
        // point at 4 000 000 µs.
        timeline.mActionListener!!.onScroll(0.5f)          // the timeline scrolled to 4 s
        timeline.mActionListener!!.onSelectedFragment(0, true)
        assertTrue(host.tap("lay_cut_cut"))
        assertEquals(listOf(0L to 4_000_000L, 4_000_000L to 8_000_000L), videos.map { it.media.fromStartUs to it.media.endUs })

        timeline.mActionListener!!.onSelectedFragment(1, true)
        assertTrue(host.tap("lay_cut_speed"))              // 1x -> 2x
        assertEquals(listOf(1f, 2f), videos.map { it.speed })
        // The player plays 4 s at 1x and then 4 s at 2x, which takes 2 s, so 4 + 2 = 6 s in all.
        assertEquals(6_000_000L, editor.findViewById<com.garlenia.base.ui.playerview.FdMediaPlayer>(com.garlenia.jper.R.id.player).duration)

        val second = videos[1]
        // Moving index 1 to index 0 should bring the saved second fragment to the front.
        timeline.mActionListener!!.positionChanged(1, 0)
        assertEquals(second, videos[0])

        timeline.mActionListener!!.onSelectedFragment(0, true)
        host.tap("lay_cut_delete")
        assertEquals(1, videos.size)
        timeline.mActionListener!!.onSelectedFragment(0, true)
        host.tap("lay_cut_delete")
        // The second delete, with one fragment left, is refused with a toast.
        assertEquals(1, videos.size)                       // the last fragment stays
        assertEquals("至少保留一个片段", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aReversedFragmentPlaysItsFramesLastFirst() {
        val (host, editor) = EditInputs.editorWithClips(1)
        val video = currentBlackboard.videos[0]
        // the clip's video as the device's demuxer reads it: 8 key frames of 16 bytes, one a second
        val frames = (0 until 8).map { "frame $it".padEnd(16).toByteArray() }
        val format = MediaFormat.createVideoFormat("video/avc", 64, 36)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 1)
        // The eight 16-byte frames are joined into one 128-byte sample stream, one frame a second.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.media.file.absolutePath), format, frames.reduce(ByteArray::plus))

        editor.findViewById<com.garlenia.jper.view.MultipleVideoLineView>(com.garlenia.jper.R.id.multipleVideoLineView)
            .mActionListener!!.onSelectedFragment(0, true)
        assertTrue(host.tap("lay_cut_revert"))
        // This polls up to 25 × 200 ms = 5 s of looper time, until the reversal's toast appears.
        for (i in 0 until 25) if (ShadowToast.getTextOfLatestToast() != "已倒放") host.settle(200)
        assertTrue(video.media.file.name.endsWith("_revert"))
        // The reversed file should hold the same frames in the opposite order, frame 7 first.
        assertArrayEquals(frames.reversed().reduce(ByteArray::plus), video.media.file.readBytes())   // what the muxer wrote
    }

    @Test
    fun aSplitLeavingLessThanThreeSecondsOnASideIsRefused() {
        // The board is assigned to currentBlackboard before cutVideo is called on it.
        val board = EditBlackboard().also { currentBlackboard = it }
        board.videos.add(Video(Media(EditInputs.file("clip8.mp4"), 0, 8_000_000, 8_000_000)).apply { speed = 2f })
        assertFalse(board.cutVideo(0, 2_500_000))           // 8 s at 2x plays 4 s: 2.5 s | 1.5 s
        board.videos[0].speed = 1f
        // At 1x this cut leaves 2.999999 s on the left, just under the 3 s minimum.
        assertFalse(board.cutVideo(0, 2_999_999))
        assertTrue(board.cutVideo(0, 5_000_000))
        // A cut at 5 s leaves 5 s and 3 s, so a side of exactly 3 s is allowed.
        assertEquals(listOf(5_000_000L, 3_000_000L), board.videos.map { it.media.selectDurationUs })
    }
}
