/*
 * Static wrappers over android.util.Log that drop every message while LOG_ENABLE is false. The
 * two-argument e and d append the current thread's toString to the tag; i, w and the
 * three-argument e pass the tag unchanged.
 */
package com.garlenia.libvideo.log;

import android.util.Log;

public class LogUtils {

    /**
     * Public and mutable, so any caller can silence all logging at run time.
     */
    public static boolean LOG_ENABLE = true;

    public static void e(String tag, String msg) {
        if (!LOG_ENABLE) {
            return;
        }

        Log.e(tag + Thread.currentThread(), msg);


    }

    public static void i(String tag, String msg) {
        if (!LOG_ENABLE) {
            return;
        }

        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!LOG_ENABLE) {
            return;
        }

        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!LOG_ENABLE) {
            return;
        }

        Log.d(tag + Thread.currentThread(), msg);
    }


    public static void e(String tag, String msg, Throwable throwable) {

        if (!LOG_ENABLE) {
            return;
        }

        Log.e(tag, msg, throwable);
    }
}
