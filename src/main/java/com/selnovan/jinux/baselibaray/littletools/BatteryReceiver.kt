/*
 * Shows toasts for battery-low and battery-okay broadcasts. For battery-changed broadcasts, it
 * computes the charge level, logs a percentage message and passes the level to the listener as a
 * fraction from 0 to 1.
 */
package com.selnovan.jinux.baselibaray.littletools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.util.Log
import android.widget.Toast

class BatteryReceiver(val listener: (Float) -> Unit) : BroadcastReceiver() {

    val TAG = "BatteryReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        // With the filter BatterManager registers, only the battery-changed branch below is
        // reached.
        if (Intent.ACTION_BATTERY_OKAY == intent.action) {
            Toast.makeText(context, "电量已恢复，可以使用!", Toast.LENGTH_LONG).show();
        }
        if (Intent.ACTION_BATTERY_LOW == intent.action) {
            Toast.makeText(context, "电量过低，请尽快充电！", Toast.LENGTH_LONG).show();
        }

        if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
            val bundle = intent.extras
            val current = bundle!!.getInt(BatteryManager.EXTRA_LEVEL) //获得当前电量
            val total = bundle!!.getInt(BatteryManager.EXTRA_SCALE) //获得手机总电量
            // Integer division truncates: level 7 of scale 9 gives 700/9 = 77.
            val percent = current * 100 / total //当前电量与总电量的百分比
            val buffer = StringBuffer()
            buffer.append("当前电量为：$percent%  ")
            // Float fraction used for the threshold and the listener; 7/9 is about 0.78, so the
            // "sufficient" message is logged.
            val pp = current * 1f / total
            if (pp < 0.15) {
                buffer.append("电量过低，请尽快充电！")
            } else {
                buffer.append("电量足够，请放心使用！")
            }
            Log.i(TAG, buffer.toString())
            listener.invoke(pp)
        }
    }
}
