/*
 * Stands in for NetStatusBus (com.sunchen.netbus): the current network state, read from
 * ConnectivityManager through the Application given to NetStatusBus.init.
 */
package com.sunchen.netbus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sunchen.netbus.NetStatusBus;
import com.sunchen.netbus.type.NetType;

public class NetworkUtils {

    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) NetStatusBus.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static NetType getNetType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        return NetType.MOBILE;
    }
}
