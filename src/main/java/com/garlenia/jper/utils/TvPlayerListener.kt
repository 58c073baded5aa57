/*
 * Base click listener that gives subclasses a one-second click throttle through isTimeEnabled.
 */
package com.garlenia.jper.utils

import android.view.View

abstract class TvPlayerListener : View.OnClickListener {

    protected fun isTimeEnabled(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTimeMillis > MIN_Click_INTERVAL) {
            lastTimeMillis = currentTime
            return true
        }
        return false
    }

    companion object {
        /**
         * Lives in the companion, so one accepted click throttles every listener instance.
         */
        var lastTimeMillis: Long = 0
        val MIN_Click_INTERVAL = 1000
    }
}
