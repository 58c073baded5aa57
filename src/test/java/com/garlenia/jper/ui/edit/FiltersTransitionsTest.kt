package com.garlenia.jper.ui.edit

import com.garlenia.jper.ui.edit.transitions.TransitionsType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 6: a filter over the whole edit and a transition between two fragments. */
@RunWith(RobolectricTestRunner::class)
class FiltersTransitionsTest {

    @Test
    fun aFilterAndATransitionGoIntoTheEditAndItsPlaylist() {
        val (host, editor) = EditInputs.editorWithClips(2)
        host.tap("filter_navi")
        assertTrue(host.tap("墨色"))
        val filter = currentBlackboard.filters.single()
        assertTrue(File(filter.mapPath).length() > 0)        // the lookup image unzipped from the filter's asset
        host.back()

        editor.findViewById<com.garlenia.jper.view.MultipleVideoLineView>(com.garlenia.jper.R.id.multipleVideoLineView)
                .mActionListener!!.onTransitionClick(0)    // the transition mark between the two fragments
        host.settle(300)
        assertTrue(host.tap("渐变"))
        assertEquals(TransitionsType.TRANSITIONS_GRADIENT, currentBlackboard.videos[0].endTransition!!.type)
        assertNull(currentBlackboard.videos[1].endTransition)
        val playlist = currentBlackboard.createPlaylist(false)
        assertEquals(16_000_000L, playlist.durationUs)
    }
}
