package com.garlenia.jper.ui.camera

import com.garlenia.host.DeviceGallery
import com.garlenia.host.Host
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.home.reachCreateEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Recording on the camera page reached from the create entry; the camera and the recorder run without pixels. */
@RunWith(RobolectricTestRunner::class)
class CameraRecordTest {
    private val host = Host(System.out)

    @Test
    fun aTooShortClipIsRefusedAndARecordingOpensTheEditorWithIt() {
        host.reachCreateEntry("13840000003")
        host.tap("tv_take_video")
        host.settle(1500)
        host.tap("镜头") // front camera, then back
        host.tap("镜头")
        host.tap("闪光")
        // the ratio tool lies past the screen's edge: the tool bar is swiped along to it
        assertTrue(host.drag("rvRecordTool", -host.find("rvRecordTool")!!.width, 0, null, null))
        host.tap("画幅")
        host.tap("ratio_1x1")

        host.tap("btnRecord")
        host.settle(1200)
        host.tap("btnRecord")
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast())
        host.settle(3000)
        host.tap("btnRecord")
        host.settle(500)

        assertTrue(host.current() is EditActivity)
        val video = currentBlackboard.videos.single()
        assertTrue(video.isRecord)
        assertEquals(MediaManager.cameraRecordingVideoDir, video.media.file.parentFile)
        assertEquals(DeviceGallery.clip().length(), video.media.file.length()) // what the recorder wrote
        assertEquals(RatioType._1x1, currentBlackboard.videoRatio)
    }
}
