/*
 * Keeps at most one battery-changed receiver registered at a time and forwards charge fractions to
 * a listener.
 */
package com.selnovan.jinux.baselibaray.littletools

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

object BatterManager {
    var receiver: BatteryReceiver? = null

    fun registerListener(context: Context, listener: (Float) -> Unit) {
        // A registration while one is already active is ignored, and its listener is never called.
        if (receiver == null) {
            receiver = BatteryReceiver(listener)
            var filter= IntentFilter()
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)
            context.registerReceiver(receiver, filter)
        }
    }

    fun unregisterListener(context: Context) {
        receiver?.let { context.unregisterReceiver(it) }
        // Cleared so that a later registerListener can register again.
        receiver = null
    }
}
