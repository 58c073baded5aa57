package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.cut.video.playlist.BitmapMedia;
import com.garlenia.libvideo.cut.video.playlist.GifMedia;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The edit as entries on a timeline (microseconds). An entry covers [start, start + duration) of
 * the timeline and plays its media from mediaStart at its speed, so it uses duration × speed of
 * the media. Entries added later are drawn above earlier ones (then by z-index).
 * <p>
 * A transition (Entry.Filter with preVideo and nextVideo) blends the last durationUs of preVideo
 * (at most the shorter entry's length) into the first frame of nextVideo. The global filter and
 * the filters apply, at their times, to the entries that ask for filtering.
 */
public class Playlist {
    private final List<Entry> mEntries = new ArrayList<>();
    private final List<Entry.Filter> mTransitions = new ArrayList<>();
    private final List<Entry.Filter> mFilters = new ArrayList<>();
    private Entry.Filter mGlobalFilter;

    public Playlist() {
    }

    public Entry add(Media media, long timelineStartUs, long mediaStartUs, long scaledDurationUs) {
        Entry entry = new Entry(media, timelineStartUs, mediaStartUs, scaledDurationUs);
        entry.mZIndex = mEntries.size();
        mEntries.add(entry);
        return entry;
    }

    /** An image (or GIF) file shown for durationUs from timelineStartUs. */
    public Entry add(String path, long timelineStartUs, long durationUs) {
        Media media = isGif(path) ? GifMedia.create(path) : new BitmapMedia(path);
        return add(media, timelineStartUs, 0, durationUs);
    }

    private static boolean isGif(String path) {
        byte[] magic = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(magic) == 4 && magic[0] == 'G' && magic[1] == 'I' && magic[2] == 'F' && magic[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }

    /** The end of the last entry. */
    public long getDurationUs() {
        long duration = 0;
        for (Entry entry : mEntries) {
            duration = Math.max(duration, entry.getEndTimeUs());
        }
        return duration;
    }

    public void addTransition(Entry.Filter transition) {
        if (transition != null && transition.preVideo != null && transition.nextVideo != null) {
            mTransitions.add(transition);
        }
    }

    public void setGlobalFilter(Entry.Filter filter) {
        mGlobalFilter = filter;
    }

    public Entry.Filter getGlobalFilter() {
        return mGlobalFilter;
    }

    public void addFilter(Entry.Filter filter) {
        if (filter != null) {
            mFilters.add(filter);
        }
    }

    public List<Entry> getEntries() {
        return Collections.unmodifiableList(mEntries);
    }

    public List<Entry.Filter> getTransitions() {
        return Collections.unmodifiableList(mTransitions);
    }

    /** The global filter (when active at timeUs) and the filters active at timeUs, in that order. */
    public List<Entry.Filter> getFiltersAt(long timeUs) {
        List<Entry.Filter> filters = new ArrayList<>();
        if (mGlobalFilter != null && isActive(mGlobalFilter, timeUs)) {
            filters.add(mGlobalFilter);
        }
        for (Entry.Filter filter : mFilters) {
            if (isActive(filter, timeUs)) {
                filters.add(filter);
            }
        }
        return filters;
    }

    private static boolean isActive(Entry.Filter filter, long timeUs) {
        return timeUs >= filter.startTimeUs && timeUs < filter.startTimeUs + filter.durationUs;
    }

    public static boolean isPlayingAt(Entry entry, long timeUs) {
        return timeUs >= entry.mTimelineStartTimeUs && timeUs < entry.getEndTimeUs();
    }

    /** True for entries that draw a picture (video files with video, images, GIFs, animations). */
    public static boolean drawsVideo(Entry entry) {
        return entry.isVideoEnabled() && (entry.mMedia.hasVideoTrack() || !entry.mMedia.hasAudioTrack());
    }

    /** The entries playing at timeUs, in drawing order. */
    public List<Entry> getEntriesAt(long timeUs) {
        List<Entry> playing = new ArrayList<>();
        for (Entry entry : mEntries) {
            if (isPlayingAt(entry, timeUs)) {
                playing.add(entry);
            }
        }
        Collections.sort(playing, (a, b) -> Integer.compare(a.mZIndex, b.mZIndex));
        return playing;
    }

    /** The bottom picture at timeUs (the clip of the edit that plays then), or null. */
    public Entry getEntryAt(long timeUs) {
        for (Entry entry : getEntriesAt(timeUs)) {
            if (drawsVideo(entry)) {
                return entry;
            }
        }
        return null;
    }

    /** Length of a transition on the timeline: its duration, at most the shorter of its two entries. */
    public static long getTransitionDurationUs(Entry.Filter transition) {
        return Math.max(0, Math.min(transition.durationUs,
                Math.min(transition.preVideo.getDurationUs(), transition.nextVideo.getDurationUs())));
    }

    /** The transition running at timeUs (the last part of its preVideo), or null. */
    public Entry.Filter getTransitionAt(long timeUs) {
        for (Entry.Filter transition : mTransitions) {
            long end = transition.preVideo.getEndTimeUs();
            if (timeUs >= end - getTransitionDurationUs(transition) && timeUs < end) {
                return transition;
            }
        }
        return null;
    }

    /** The media time an entry shows at timeline time timeUs (clamped to the entry). */
    public static long getMediaTimeUs(Entry entry, long timeUs) {
        long elapsed = Math.max(0, Math.min(timeUs, entry.getEndTimeUs()) - entry.mTimelineStartTimeUs);
        return entry.mMediaStartTimeUs + entry.mSpeed.multiply(elapsed);
    }

    /** The end of the media part an entry uses: its start plus duration × speed. */
    public static long getMediaEndTimeUs(Entry entry) {
        return entry.mMediaStartTimeUs + entry.mSpeed.multiply(entry.getDurationUs());
    }
}
