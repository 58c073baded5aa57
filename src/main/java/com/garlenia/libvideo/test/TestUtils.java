/*
 * Debug timing and frame-dump helpers. tick measures nanoseconds since the previous tick, on a
 * shared clock or a per-thread one depending on forAllThread. It adds that to a running total and
 * logs both; resetTotalTime zeroes the total. elapseTime times a single Runnable. saveFrames
 * writes a bitmap from BitmapUtils.captureBitmap as a PNG into a fixed folder.
 */
package com.garlenia.libvideo.test;

import android.graphics.Bitmap;
import android.util.Log;

import com.garlenia.libvideo.cut.opengl.BitmapUtils;
import com.garlenia.libvideo.log.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestUtils {

    /**
     * Private, starts true and has no setter, so tick returns at once and logs nothing.
     */
    private static boolean isIgnore = true;

    private static ThreadLocal<Long> startTime = new ThreadLocal<>();
    private static long startTimeForAllThread = 0;
    /**
     * When true, tick measures from the previous tick on any thread; when false, from the calling
     * thread's own previous tick held in startTime.
     */
    private static boolean forAllThread = true;
    private static long totalTime = 0;

    public static synchronized void resetTotalTime() {
        totalTime = 0;
    }
    /**
     * Synchronized on the class, so the shared start time and the running total change together
     * across threads.
     */
    public static synchronized void tick(final String tag) {
        if (isIgnore) {
            return;
        }

        final Long tmpStartTime;
        if (forAllThread) {
            tmpStartTime = startTimeForAllThread;
        }else {
            tmpStartTime = startTime.get();
        }

        // In per-thread mode, a thread with no earlier tick has a null start and is measured from
        // 0.
        long elapse = System.nanoTime() - (tmpStartTime == null ? 0 :tmpStartTime);
        totalTime += elapse;
        if (forAllThread) {
            startTimeForAllThread = System.nanoTime();
        }else {
            startTime.set(System.nanoTime());
        }
        logTime(tag, elapse);
    }

    private static void logTime(String tag,long elapseTime) {
        String THREAD = Thread.currentThread().getName() + Thread.currentThread().getId();
        // Nanoseconds are divided by 1E06 and rounded, e.g. 2,600,000 ns logs as 3 ms. Output goes
        // through LogUtils.e, so LOG_ENABLE can silence it.
        LogUtils.e(TAG, "thread: " + THREAD + " " + tag + " --- total = " + totalTime + " ns = " + Math.round(totalTime / 1E06) + " ms" + " elapse = " + elapseTime + " ns = " + Math.round(elapseTime / 1E06) + " ms");
    }

    private static final String TAG = "TestUtils";
    /**
     * Unlike tick, this runs even while isIgnore is true and leaves totalTime unchanged.
     */
    public static void elapseTime(String tag, Runnable runnable) {
        long startTime = System.nanoTime();
        runnable.run();

        logTime(tag, System.nanoTime() - startTime);
    }

    public static void saveFrames(String tag, int width, int height) {
        Log.w(TAG, "saveFrames: ");
        File folder = new File("/sdcard/testhaha/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The file name is the tag plus epoch milliseconds, with no extension added even though
        // the content is PNG.
        String fileName = tag + System.currentTimeMillis();
        Bitmap bitmap = BitmapUtils.captureBitmap(width, height, width, height);
        try (FileOutputStream out = new FileOutputStream("/sdcard/testhaha/" + fileName)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
