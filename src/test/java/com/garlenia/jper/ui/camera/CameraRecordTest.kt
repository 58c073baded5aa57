package com.garlenia.jper.ui.camera

import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.view.TextureView
import com.garlenia.host.Host
import com.garlenia.jper.R
import com.garlenia.jper.fragment.DeviceMedia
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Recording on the camera page reached from the create entry; the camera and the recorder run without pixels. */
@RunWith(RobolectricTestRunner::class)
class CameraRecordTest {
    private val host = Host(System.out)

    @Test
    fun aTooShortClipIsRefusedAndARecordingOpensTheEditorWithIt() {
        DeviceCamera.install()
        val clip = DeviceMedia.install()[0]
        host.reachCreateEntry("13840000003")
        host.tap("tv_take_video")
        host.settle(1500)
        // the display hands the preview its surface
        val texture = (host.current() as CameraActivity).findViewById<TextureView>(R.id.texture)
        val surface = SurfaceTexture(0)
        texture.setSurfaceTexture(surface)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, texture.width, texture.height)
        host.settle(500)
        host.tap("镜头") // front camera, then back
        host.tap("镜头")
        host.tap("闪光")
        // the ratio tool lies past the screen's edge: the tool bar is swiped along to it
        host.find("rvRecordTool").scrollBy(host.find("rvRecordTool").width, 0)
        host.settle(300)
        host.tap("画幅")
        host.tap("ratio_1x1")

        host.tap("btnRecord")
        host.settle(1200)
        host.tap("btnRecord")
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast())
        // what the recorder wrote to its output file (Robolectric's MediaRecorder writes nothing)
        clip.copyTo(File(MediaManager.tmpDir, "camera_recording_file.tmp"), true)
        host.settle(3000)
        // the saved recording is named by the wall clock's time at the tap; the retriever learns its length under each name of the next minute
        val now = System.currentTimeMillis()
        val camera = MediaManager.cameraRecordingVideoDir
        (now..now + 60_000).forEach {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(File(camera, "$it").absolutePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        }
        host.tap("btnRecord")
        host.settle(500)

        assertTrue(host.current() is EditActivity)
        val video = currentBlackboard.videos.single()
        assertTrue(video.isRecord)
        assertEquals(MediaManager.cameraRecordingVideoDir, video.media.file.parentFile)
        assertEquals(clip.length(), video.media.file.length())
        assertEquals(RatioType._1x1, currentBlackboard.videoRatio)
    }
}
