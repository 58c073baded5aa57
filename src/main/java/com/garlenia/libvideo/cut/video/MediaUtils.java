/*
 * Reads metadata through a fresh MediaMetadataRetriever per call, released in finally even when
 * reading fails. Both duration getters share one path that takes the duration key, given in
 * milliseconds, and converts it to microseconds.
 */
package com.garlenia.libvideo.cut.video;

import android.media.MediaMetadataRetriever;

import com.garlenia.libvideo.log.LogUtils;

import java.io.File;

/**
 * Media file facts read with MediaMetadataRetriever. Durations are in microseconds (0 when the
 * file cannot be read).
 */
public final class MediaUtils {
    private static final String TAG = "MediaUtils";

    private MediaUtils() {
    }

    public static long getVideoDuration(File file) {
        return getDurationUs(file);
    }

    public static long getAudioDuration(File file) {
        return getDurationUs(file);
    }

    static long getDurationUs(File file) {
        String value = extract(file, MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // For example, "12345" gives 12,345,000 µs; null or non-numeric text gives 0.
            return value == null ? 0 : Long.parseLong(value.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One metadata value of the file, or null. */
    public static String extract(File file, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable path makes setDataSource throw a RuntimeException, which is logged and
            // turned into null.
            retriever.setDataSource(file.getAbsolutePath());
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "cannot read " + file, e);
            return null;
        } finally {
            // Errors from release are swallowed so they cannot replace the value being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
