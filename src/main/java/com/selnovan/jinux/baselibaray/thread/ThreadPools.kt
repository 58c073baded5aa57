package com.selnovan.jinux.baselibaray.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Posts work to the main thread, or to one background thread that runs queued work in order.
 */
object ThreadPools {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val queue: ExecutorService = Executors.newSingleThreadExecutor()

    fun postOnUI(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun postOnUIDelayed(delayMillis: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun postOnQuene(runnable: Runnable) {
        queue.execute(runnable)
    }
}
