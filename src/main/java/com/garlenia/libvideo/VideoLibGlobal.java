/*
 * Holds the process-wide Application that the video library uses. It must be set through
 * setApplication before either getter is called. Both getters throw a RuntimeException while it is
 * unset.
 */
package com.garlenia.libvideo;

import android.app.Application;

import com.garlenia.libvideo.log.Reporter;

public class VideoLibGlobal {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        checkApplication();
        return sApplication;
    }

    private static void checkApplication() {
        if (sApplication == null) {
            throw new RuntimeException("you need init the LibGlobal in you app");
        }
    }

    /**
     * The registered Application is cast to Reporter, so the application class must implement
     * Reporter or this call throws ClassCastException.
     */
    public static Reporter getBuglyLog() {
        checkApplication();
        return (Reporter) sApplication;
    }

}
