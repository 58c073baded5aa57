/*
 * Offers one shared entry point for composing and uploading videos in the background. It forwards
 * listing, adding, removing and state saving to a single worker thread, which it starts on first
 * use. newTask only builds a Task that is Waiting at the Composing step with zero progress, so the
 * caller must still pass it to addTask before anything runs.
 */
package com.garlenia.jper.manager

import com.garlenia.base.appserver.server.bean.UploadWorkInfo
import com.garlenia.jper.ui.edit.EditBlackboard

import java.util.Calendar

object VideoComposeUploadManager {

    /**
     * The worker starts while the object initializes, so the first access to any member starts the
     * processing loop.
     */
    private val workThread: VideoComposeUploadThread = VideoComposeUploadThread().apply {
        start()
    }

    fun getTasks(): List<Task> {
        return workThread.tasks
    }

    fun addTask(task: Task) {
        workThread.addTask(task)
    }

    fun removeTask(task: Task) {
        workThread.removeTask(task)
    }

    fun pause() {}

    fun resume() {}

    fun newTask(
        editBlackBoard: EditBlackboard,
        videoUploadInfo: UploadWorkInfo,
        saveLocal: Boolean = false,
        listener: Listener? = null
    ): Task {
        // Both the id and addTime come from the wall clock at the moment of creation.
        val date = Calendar.getInstance()
        return Task(
            id = System.currentTimeMillis(),
            editBlackBoard = editBlackBoard,
            uploadWorkInfo = videoUploadInfo,
            status = TaskStatus.Waiting,
            step = TaskStep.Composing,
            progress = 0f,
            addTime = date.timeInMillis,
            saveLocal = saveLocal,
            listener = listener
        )
    }

    fun saveState() {
        workThread.saveState()
    }
}
