/*
 * Keeps the compose and upload task queue, which is restored from preferences when the thread is
 * built. The run loop copies the list under the object's lock. It then runs each Waiting task one
 * at a time and blocks until that task's completion callback fires. After each pass it sleeps
 * before scanning again. addTask and removeTask change the list under the same lock and persist
 * it, and tasks that are Removed or Finished are never written out.
 */
package com.garlenia.jper.manager

import com.garlenia.base.Preference
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

class VideoComposeUploadThread: Thread() {
    private val taskList: MutableList<Task>
    private var isStopped = false

    init {
        val type = object : TypeToken<List<Task>>() {}.type
        // Gson needs a TypeToken to keep the element type of a generic list. If nothing was saved,
        // the result is null and an empty LinkedList is used instead.
        val tasks = (Preference.getList("compose_uploading_task", type) as List<Task>?)?.toMutableList()
        taskList = tasks ?: LinkedList()
    }

    override fun run() {
        while (!isStopped) {
            // Iterating over a snapshot lets tasks be added or removed during a long task without
            // changing the list being walked.
            val tasks = synchronized(this) {
                ArrayList(taskList)
            }

            for (task in tasks) {
                if (task.status == TaskStatus.Waiting) {
                    // With a count of 1, await holds this loop until runTask's callback counts
                    // down, so tasks run in sequence and state is saved after each one.
                    val lock = CountDownLatch(1)
                    task.runTask {
                        lock.countDown()
                        VideoComposeUploadManager.saveState()
                    }
                    lock.await()
                }
            }
            // A task added during a pass is picked up on the next pass, about one second later.
            sleep(1000)
        }
    }

    val tasks: List<Task> get() {
        return synchronized(this) {
            taskList.toList().filter { it.status != TaskStatus.Removed && it.status != TaskStatus.Finished }
        }
    }

    fun addTask(task: Task) {
        synchronized(this) {
            taskList.add(task)
            VideoComposeUploadManager.saveState()
        }
    }

    fun removeTask(task: Task) {
        synchronized(this) {
            // Setting the status first means any other reference to this task, such as the loop's
            // snapshot, sees Removed. The loop starts only Waiting tasks.
            task.status = TaskStatus.Removed
            taskList.remove(task)
            VideoComposeUploadManager.saveState()
        }
    }

    fun saveState() {
        // Only unfinished tasks survive a restart.
        val list = taskList.filter { it.status != TaskStatus.Removed && it.status != TaskStatus.Finished }
        val json = Preference.gson.toJson(list)
        Preference.save("compose_uploading_task", json)
    }
}
