/*
 * Top-level helpers that query the active network through ConnectivityManager. Each returns false
 * when there is no active network or the connectivity service is unavailable.
 */
package com.garlenia.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

fun isConnected(context: Context): Boolean {
    val info = getActiveNetworkInfo(context)
    return info?.isConnected ?: false
}

fun isWifiConnected(context: Context): Boolean {
    val info = getActiveNetworkInfo(context)
    return info != null && info.type == ConnectivityManager.TYPE_WIFI
}

fun is4GConnected(context: Context): Boolean {
    val info = getActiveNetworkInfo(context)
    return info != null && info.subtype == TelephonyManager.NETWORK_TYPE_LTE
}

private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
    val info = context
        .getSystemService(Context.CONNECTIVITY_SERVICE)
    // The is check covers both a null service and an unexpected type, returning null so callers
    // fall back to false.
    return if (info is ConnectivityManager) {
        info.activeNetworkInfo
    } else {
        null
    }
}
