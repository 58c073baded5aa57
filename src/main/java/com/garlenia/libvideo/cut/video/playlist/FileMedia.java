/*
 * Describes one media file for the timeline and hands out FileInstance players for it. create
 * keeps one object per absolute path and builds a new one when the file's modification time
 * differs from the cached object's, so a rewritten file has its duration and track flags read
 * again. Those facts are read once in the constructor through MediaUtils and never change
 * afterwards.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.media.MediaMetadataRetriever;

import com.garlenia.libvideo.cut.core.AudioMixer;
import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.Media;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.opengl.Framebuffer;
import com.garlenia.libvideo.cut.video.MediaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A video or audio file. Its facts are read once per path and modification time; instances decode
 * it with MediaExtractor and MediaCodec.
 */
public final class FileMedia implements Media {
    /**
     * Guarded by the FileMedia class lock in create. Entries are replaced but never removed.
     */
    private static final Map<String, FileMedia> sCache = new HashMap<>();

    private final File mFile;
    private final long mLastModified;
    private final long mDurationUs;
    private final boolean mHasVideo;
    private final boolean mHasAudio;

    private FileMedia(File file) {
        mFile = file;
        mLastModified = file.lastModified();
        mDurationUs = MediaUtils.getVideoDuration(file);
        // A track counts as present only when the metadata value is exactly "yes"; a missing value
        // means no track.
        mHasVideo = "yes".equals(MediaUtils.extract(file, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
        mHasAudio = "yes".equals(MediaUtils.extract(file, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
    }

    public static FileMedia create(File file) {
        synchronized (FileMedia.class) {
            String path = file.getAbsolutePath();
            FileMedia media = sCache.get(path);
            if (media == null || media.mLastModified != file.lastModified()) {
                media = new FileMedia(file);
                sCache.put(path, media);
            }
            return media;
        }
    }

    public File getFile() {
        return mFile;
    }

    @Override
    public String getLabel() {
        return mFile.getName();
    }

    @Override
    public boolean hasAudioTrack() {
        return mHasAudio;
    }

    @Override
    public boolean hasVideoTrack() {
        return mHasVideo;
    }

    @Override
    public long getDurationUs() {
        return mDurationUs;
    }

    @Override
    public Instance createInstance(Entry entry, TimingSource timingSource, AudioMixer audioMixer,
                                   long timelineStartTimeUs, long mediaStartTimeUs, long mediaEndTimeUs,
                                   Framebuffer.Pool pool) {
        return new FileInstance(entry, timingSource, audioMixer, timelineStartTimeUs, mediaStartTimeUs, mediaEndTimeUs, pool);
    }

    @Override
    public boolean equals(Media media) {
        // Compares files only, so two objects for the same path with different modification times
        // are equal.
        return media instanceof FileMedia && mFile.equals(((FileMedia) media).mFile);
    }
}
