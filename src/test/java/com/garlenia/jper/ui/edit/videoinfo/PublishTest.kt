package com.garlenia.jper.ui.edit.videoinfo

import android.media.MediaFormat
import android.os.Looper
import android.widget.TextView
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.TaskWorksResult
import com.garlenia.base.user.UserManager
import com.garlenia.host.Backend
import com.garlenia.jper.manager.TaskStatus
import com.garlenia.jper.manager.VideoComposeUploadManager
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.EditInputs
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.R
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.home.mine.MineFragment
import com.garlenia.jper.ui.home.mine.TaskFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.net.URL
import java.time.Duration

/**
 * Job 11: title, task and label, then publish: the MP4 is composed from the clip, uploaded and added to the task as
 * a work, its progress shown in Mine meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class PublishTest {

    @Test
    fun publishingComposesUploadsAndAddsTheWorkWithItsTitleTaskAndLabel() {
        Backend.signIn("13870000011")
        val (host, _) = EditInputs.editorWithClips(1)
        // the clip's video as the device's demuxer reads it: 8 key frames of 16 bytes, one a second
        val format = MediaFormat.createVideoFormat("video/avc", 64, 36)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 1)
        currentBlackboard.videos.forEach { ShadowMediaExtractor.addTrack(DataSource.toDataSource(it.media.file.absolutePath), format, ByteArray(128)) }
        assertTrue(host.tap("next"))
        host.settle(1500)
        assertTrue(host.current() is AddTitleActivity)
        assertTrue(host.type("tvTitle", "海边的早晨"))
        assertTrue(host.tap("测试"))                        // a label of the task chosen for it (新手测试任务)
        val before = VideoComposeUploadManager.getTasks().size
        // the background worker is held while the person goes to Mine's videos, then makes and sends the work
        val worker = VideoComposeUploadManager::class.java.getDeclaredField("workThread").apply { isAccessible = true }
            .get(VideoComposeUploadManager)
        val (published, row) = synchronized(worker) {
            assertTrue(host.tap("tv_send"))
            val task = VideoComposeUploadManager.getTasks().drop(before).singleOrNull()
                ?: throw AssertionError("not sent: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            host.tap("tvMine")
            host.tap("视频")
            host.settle(1000)
            val page = (host.current() as HomeActivity).supportFragmentManager.fragments.first { it is MineFragment }
                .childFragmentManager.fragments.first { it is TaskFragment }.requireView()
            task to page.findViewById<TextView>(R.id.tvProgress)!!
        }
        val shown = mutableSetOf<String>()                 // Mine's uploading row
        for (i in 0 until 600) {                           // looked at while the work is made and sent
            shown.add(row.text.toString())
            if (published.status == TaskStatus.Finished || published.status == TaskStatus.Failed) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(TaskStatus.Finished, published.status)
        assertTrue(shown.toString(), shown.any { it.matches(Regex("上传中 [1-9]\\d*%")) })

        val work = Backend.call<TaskWorksResult> { ok, err -> Server.getVideoListByUid(UserManager.user!!.uid, 1, ok, err) }
            .lists.single { it.works_id == published.uploadWorkInfo.uploadVideoId }
        assertEquals(listOf("海边的早晨", "1", "测试"), listOf(work.works_name, work.task_id, work.works_label.single().label_name))
        val url = Backend.call<List<TaskBean>> { ok, err -> Server.getUploadedVideoList(1, ok, err) }
            .flatMap { it.works }.single { it.works_id == work.works_id }.works_url
        val composed = MediaManager.generateVideoDir.listFiles()!!.maxByOrNull { it.lastModified() }!!
        assertArrayEquals(composed.readBytes(), URL(url).readBytes())
    }
}
