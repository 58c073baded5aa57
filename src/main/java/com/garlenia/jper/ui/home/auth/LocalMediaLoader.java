/*
 * Reads local videos or pictures from the MediaStore on a new thread and hands the list to the
 * listener on the main looper. loadMedia only starts the work and returns at once. query runs the
 * cursor and builds the MediaItem entries, and it returns whatever it gathered even when the query
 * fails. Each call starts its own thread, so concurrent calls run independently and each listener
 * gets its own list.
 */
package com.garlenia.jper.ui.home.auth;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's local videos or pictures from the MediaStore, newest first, on a background
 * thread; the listener is called on the main thread.
 */
public final class LocalMediaLoader {

    public interface LocalMediaListener {
        void onLoadComplete(List<MediaItem> mediaItems);
    }

    private LocalMediaLoader() {
    }

    public static void loadMedia(Context context, final MediaType mediaType, final LocalMediaListener listener) {
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem> items = query(resolver, mediaType);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadComplete(items);
                    }
                });
            }
        }, "LocalMediaLoader").start();
    }

    private static List<MediaItem> query(ContentResolver resolver, MediaType mediaType) {
        boolean isVideo = mediaType == MediaType.TYPE_VIDEO;
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The column order fixes the indexes read below: 0 path, 1 size, 2 width, 3 height, and 4
        // duration for videos only.
        String[] projection = isVideo
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT};
        List<MediaItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Empty files are left out: the pickers can do nothing with them.
            cursor = resolver.query(uri, projection, MediaStore.MediaColumns.SIZE + ">?", new String[]{"0"},
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            // A null cursor yields the empty list, the same as when no rows match.
            if (cursor == null) {
                return items;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or no longer on disk are skipped, so every returned item
                // points at an existing file.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Pictures get a duration of 0, since column 4 exists only in the video
                // projection.
                long durationMs = isVideo ? cursor.getLong(4) : 0;
                items.add(new MediaItem(path, durationMs, cursor.getLong(1), false, mediaType,
                        cursor.getInt(2), cursor.getInt(3)));
            }
        } catch (RuntimeException e) {
            // Without the storage permission the query throws: the picker then shows an empty list.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return and the caught
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
