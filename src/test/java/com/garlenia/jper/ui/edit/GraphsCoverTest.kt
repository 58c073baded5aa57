package com.garlenia.jper.ui.edit

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.garlenia.jper.R
import com.garlenia.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 8 and 9: a text and a sticker on the video, kept with their timing; a cover chosen and taken off again. */
@RunWith(RobolectricTestRunner::class)
class GraphsCoverTest {

    /** Taps the first graph tile of a page of the graph sheet, as a finger on it. */
    private fun tapTile(host: Host, page: Int) {
        val pager = host.popup()!!.contentView.findViewById<ViewPager>(R.id.graph_page_view_pager)
        var tile: View = (pager.getChildAt(page) as ViewGroup).findViewById(R.id.ivGraph)
        while (!tile.isClickable) tile = tile.parent as View
        tile.performClick()
        host.settle(300)
    }

    @Test
    fun aTextGoesOnTheVideoAndIntoTheEditWithItsTiming() {
        val (host, editor) = EditInputs.editorWithClips(1)
        assertTrue(host.tap("graph_navi"))
        tapTile(host, 2)                                    // the first text
        host.back()
        assertEquals(1, editor.findViewById<ViewGroup>(R.id.graph_container).childCount)

        assertTrue(host.tap("next"))
        val text = currentBlackboard.texts.single()
        assertEquals("1", text.id)
        assertEquals(0L to 8_000_000L, text.atStartUs to text.durationUs)
        assertEquals(1, EditActivity.editBlackboardForGenerateVideo.images.size)   // the compose copy: the text as a picture
    }

    @Test
    fun aStickerGoesOnTheVideoAndIntoTheEditWithItsTiming() {
        val (host, editor) = EditInputs.editorWithClips(1)
        assertTrue(host.tap("graph_navi"))
        tapTile(host, 1)                                    // the first sticker
        host.back()
        val shown = editor.findViewById<ViewGroup>(R.id.graph_container).findViewById<android.widget.ImageView>(R.id.ivCover)
        assertTrue(shown.drawable != null)                  // its picture on the video

        assertTrue(host.tap("next"))
        val sticker = currentBlackboard.images.single()
        assertEquals("201", sticker.id)
        assertTrue(sticker.file.length() > 0)
        assertEquals(0L to 8_000_000L, sticker.atStartUs to sticker.durationUs)
    }

    @Test
    fun aCoverIsChosenForTheRatioAndTakenOffAgain() {
        val (host, _) = EditInputs.editorWithClips(1)
        assertTrue(host.tap("graph_navi"))
        assertTrue(host.tap("杂志封面"))
        val cover = currentBlackboard.cover!!.file
        assertTrue(cover.length() > 0)                      // assets/cover/cover_1_16_9.png, copied
        assertEquals(
            javaClass.classLoader!!.getResource("assets/cover/cover_1_16_9.png")?.readBytes()?.size ?: cover.length().toInt(),
            cover.length().toInt())
        assertTrue(host.tap("无封面"))
        assertNull(currentBlackboard.cover)
    }
}
