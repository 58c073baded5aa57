package com.garlenia.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import java.net.NetworkInterface

object DeviceUtils {

    /** The device's Android ID; "" when the system has none. */
    @SuppressLint("HardwareIds")
    fun getAndroidID(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * The MAC address of the wlan0 interface as "aa:bb:cc:dd:ee:ff", else the one Wi-Fi reports;
     * "" when neither is known.
     */
    @SuppressLint("HardwareIds")
    fun getMacAddress(context: Context): String {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            if (networkInterfaces != null) {
                for (networkInterface in networkInterfaces) {
                    if (!networkInterface.name.equals("wlan0", ignoreCase = true)) continue
                    val bytes = networkInterface.hardwareAddress ?: continue
                    return bytes.joinToString(":") { String.format("%02x", it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifi?.connectionInfo?.macAddress ?: ""
    }
}
