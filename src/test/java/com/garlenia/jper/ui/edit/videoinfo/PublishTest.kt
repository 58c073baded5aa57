package com.garlenia.jper.ui.edit.videoinfo

import com.garlenia.host.Backend
import com.garlenia.jper.manager.TaskStep
import com.garlenia.jper.manager.VideoComposeUploadManager
import com.garlenia.jper.ui.edit.EditInputs
import com.garlenia.jper.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 11: title, task and label, then publish: a compose-and-upload task with what was filled in, and the app back
 * home. (Composing the MP4 needs the device's codecs and GL: under Robolectric the task stops at Composing.)
 */
@RunWith(RobolectricTestRunner::class)
class PublishTest {

    @Test
    fun publishingQueuesTheWorkWithItsTitleTaskAndLabels() {
        Backend.signIn("13830000011")
        val (host, _) = EditInputs.editorWithClips(1)
        assertTrue(host.tap("next"))
        host.settle(1500)
        assertTrue(host.current() is AddTitleActivity)
        assertTrue(host.type("tvTitle", "海边的早晨"))
        assertTrue(host.tap("测试"))                        // a label of the task chosen for it (新手测试任务)
        val before = VideoComposeUploadManager.getTasks().size
        assertTrue(host.tap("tv_send"))

        val published = VideoComposeUploadManager.getTasks().drop(before).singleOrNull()
            ?: throw AssertionError("not sent: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        val info = published.uploadWorkInfo
        assertEquals(listOf("海边的早晨", "1"), listOf(info.works_name, info.task_id))
        assertEquals(listOf("测试"), info.works_label_name)
        assertEquals(TaskStep.Composing, published.step)
        assertTrue(host.current() is HomeActivity)
    }
}
