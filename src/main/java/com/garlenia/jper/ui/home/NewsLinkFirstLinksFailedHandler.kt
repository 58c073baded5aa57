/*
 * Callback for a failed link request: counts down the shared latch, so the loader continues with
 * an empty link list.
 */
package com.garlenia.jper.ui.home

import com.garlenia.base.server.ApiException
import java.util.concurrent.CountDownLatch

class NewsLinkFirstLinksFailedHandler(private val latch:CountDownLatch):(ApiException)->Unit{
            override fun invoke(it: ApiException) {
                latch.countDown()
            }
        }
