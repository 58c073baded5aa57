package com.garlenia.jper.ui.edit

import com.garlenia.host.Backend
import com.garlenia.jper.mediamanager.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: leaving the editor saves a draft, which reopens as it was. */
@RunWith(RobolectricTestRunner::class)
class DraftTest {

    @Test
    fun leavingTheEditorSavesADraftThatReopensAsItWas() {
        Backend.signIn("13870000012")                      // Mine lists drafts to a signed-in user
        MediaManager.listDrafts().forEach { it.deleteRecursively() } // drafts other tests saved in this process
        val (host, _) = EditInputs.editorWithClips(2)
        currentBlackboard.videos[1].speed = 2f
        currentBlackboard.changeFilter(FilterType.FILTER_RETRO)
        host.back()
        host.show()
        assertTrue(host.tap("保存草稿并退出"))
        val draft = MediaManager.listDrafts()!!.single()

        val reopened = MediaManager.loadEditBoardFromDraft(draft)
        assertEquals(listOf(1f, 2f), reopened.videos.map { it.speed })
        assertEquals(FilterType.FILTER_RETRO, reopened.filters.single().type)
        assertEquals(currentBlackboard.videos.map { it.media.file }, reopened.videos.map { it.media.file })

        currentBlackboard = EditBlackboard()                // opened from Mine's 草稿, the editor has the draft again
        host.tap("tvMine")
        host.tap("草稿")
        host.settle(1000)
        assertTrue(host.tap("ivCover"))
        assertTrue(host.current() is EditActivity)
        assertEquals(reopened.videos.map { it.media.file to it.speed }, currentBlackboard.videos.map { it.media.file to it.speed })
    }
}
