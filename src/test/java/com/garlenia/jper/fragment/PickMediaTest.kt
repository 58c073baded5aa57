/*
 * Drives the camera page's local-media chooser. Before each test, a signed-in user reaches the
 * create entry, opens video capture and taps the add-media button, and the test stops unless the
 * chooser opens. One test picks the gallery video, sets a clip range and checks the editor's one
 * clip. The other switches to pictures, crops it square and checks that it becomes a still clip
 * with a 1:1 ratio. Both read the editor's result from currentBlackboard.
 */
package com.garlenia.jper.fragment

import com.garlenia.host.DeviceGallery
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.activity.ChooserActivity
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.home.reachCreateEntry
import com.garlenia.jper.view.RangeSeekBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The camera page's "local media": the device's videos and pictures, clipped or cropped into the editor's clips. */
@RunWith(RobolectricTestRunner::class)
class PickMediaTest {
    private val host = Host(System.out)

    @Before
    fun openChooser() {
        host.reachCreateEntry("13840000005")
        host.tap("tv_take_video")
        host.settle(1500)
        host.tap("ivAddMedia")
        host.settle(500)
        // Both tests start from this page, so a different landing page fails here rather than deep
        // inside a test.
        assertTrue(host.current() is ChooserActivity)
    }

    @Test
    fun aPickedVideoIsClippedToTheChosenRange() {
        host.tap("video_img")
        val clipPage = host.current() as VideoClipActivity
        // the range bar reports a drag as the user lets go of its handles
        clipPage.findViewById<RangeSeekBarView>(R.id.timeLineBar).mListener!!.onSeekChanged(1_000_000, 3_500_000)
        host.tap("next")

        assertTrue(host.current() is EditActivity)
        // single() fails unless exactly one clip reached the editor.
        val video = currentBlackboard.videos.single()
        assertEquals(DeviceGallery.clip(), video.media.file)
        assertEquals(1_000_000L, video.media.fromStartUs)
        assertEquals(3_500_000L, video.media.endUs)
        // The ratio is taken from the clip's size: 64/36 reduces to 16/9.
        assertEquals(RatioType._16x9, currentBlackboard.videoRatio) // 64x36
    }

    @Test
    fun aPickedImageIsCroppedSquareIntoAClip() {
        host.tap("照片")
        // tap returns false when nothing matched, so a missing picture fails here.
        assertTrue(host.tap("video_img"))
        assertTrue(host.current() is ImageCropActivity)
        host.settle(600)
        host.tap("square")
        host.tap("sure")

        assertTrue(host.current() is EditActivity)
        val picture = currentBlackboard.videos.single()
        assertFalse(picture.isVideo)
        // The crop is written to a file that must exist on disk.
        assertTrue(picture.media.file.exists())
        assertEquals(3_000_000L, picture.media.endUs) // the 3 s its bar showed
        assertEquals(RatioType._1x1, currentBlackboard.videoRatio)
    }
}
