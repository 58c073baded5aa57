/*
 * Callback for a failed task request in the task-first flow: counts down the latch, leaving the
 * task list empty.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.server.ApiException
import java.util.concurrent.CountDownLatch

class NewsTaskFirstTasksFailedHandler(private val latch:CountDownLatch):(ApiException)->Unit{
            override fun invoke(it: ApiException) {
                latch.countDown()
            }
        }
