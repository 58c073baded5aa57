/*
 * Walks the app from the create entry through the second movie list, a template's make button and
 * the photo picker into the editor. It then checks what the editor's shared blackboard holds. Host
 * drives the screens by view names and texts, and settle lets the given milliseconds of work, such
 * as the template download, finish before the next step.
 */
package com.garlenia.jper.ui.photo

import androidx.recyclerview.widget.RecyclerView
import com.garlenia.host.DeviceGallery
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.home.reachCreateEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An album template (the server's first, 3 to 9 photos) made into a photo movie from the create entry. */
@RunWith(RobolectricTestRunner::class)
class AlbumTemplateTest {
    private val host = Host(System.out)

    @Test
    fun aDownloadedTemplateFilledWithThreePhotosOpensInTheEditor() {
        host.reachCreateEntry("13840000006")
        host.tap("tv_movie_list_two")
        host.settle(1500)
        host.tap("制作")
        host.settle(3000) // the template's zip comes from the server
        val select = host.current() as PhotoSelectActivity
        val list = select.findViewById<RecyclerView>(R.id.recyclerView)
        host.tap("importVideo")
        // The import button is tapped with nothing selected; the identity check shows the picker
        // stays open rather than moving on.
        assertTrue("fewer photos than the template needs", host.current() === select)

        assertEquals(3, list.adapter!!.itemCount) // the device's three pictures
        (1..3).forEach { assertTrue(host.tap("selectNoContainer#$it")) }
        // After three selections the same button leaves the picker for the editor.
        host.tap("importVideo")

        assertTrue(host.current() is EditActivity)
        assertTrue(currentBlackboard.isPhotoGallery)
        // Compared as sets, so order is ignored: the files behind the editor's clips must equal
        // the device's pictures.
        assertEquals(DeviceGallery.pictures().toSet(), currentBlackboard.videos.map { it.media.file }.toSet())
        assertNotNull(currentBlackboard.backgroundMusic)
    }
}
