/*
 * Checks Playlist's arithmetic on a fixed three-clip timeline built by addClip. It covers entry
 * lengths under speed, start times, media end and media time, which entry plays at a time, and
 * which transitions and filters apply. Every clip uses a FakeMedia long enough for its selection,
 * so only the playlist's own rules decide the results. Extra tracks are added inside tests to
 * check what does not lengthen the timeline.
 */
package com.garlenia.libvideo.cut.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The timeline rules the editor rests on, built the way EditBlackboard.createPlaylist builds it:
 * each clip at the playlist's end, its selected length divided by its speed, then the speed set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistTimelineTest {
    private static final long S = 1_000_000L;

    private Playlist playlist;
    private Entry normal;
    private Entry fast;
    private Entry slow;

    /**
     * Places the clip at the current end of the playlist, so the next clip starts where this one
     * ends. Its timeline length is selected ÷ speed, truncated to whole microseconds: 6 s at speed
     * 2 gives 3 s, and 2 s at 0.25 gives 8 s.
     */
    private Entry addClip(long fromUs, long selectedUs, float speed) {
        Entry entry = playlist.add(new FakeMedia(20 * S, true, true), playlist.getDurationUs(), fromUs, (long) (selectedUs / speed));
        entry.setSpeed(speed);
        return entry;
    }

    @Before
    public void setUp() {
        playlist = new Playlist();
        normal = addClip(0, 4 * S, 1f);     // 0 s .. 4 s
        fast = addClip(1 * S, 6 * S, 2f);   // 4 s .. 7 s, media 1 s .. 7 s
        slow = addClip(0, 2 * S, 0.25f);    // 7 s .. 15 s, media 0 s .. 2 s
    }

    // durations with speed ratios

    @Test
    public void aClipTakesItsSelectedLengthDividedByItsSpeed() {
        assertEquals(4 * S, normal.getDurationUs());
        assertEquals(3 * S, fast.getDurationUs());
        assertEquals(8 * S, slow.getDurationUs());
    }

    @Test
    public void clipsFollowEachOtherAndThePlaylistEndsWithTheLast() {
        assertEquals(4 * S, fast.mTimelineStartTimeUs);
        assertEquals(7 * S, slow.mTimelineStartTimeUs);
        assertEquals(15 * S, playlist.getDurationUs());
    }

    @Test
    public void aClipUsesItsSelectedPartOfTheMedia() {
        // The values match media start plus timeline length times speed: fast is 1 s + 3 s × 2 = 7
        // s, and slow is 0 + 8 s × 0.25 = 2 s.
        assertEquals(7 * S, Playlist.getMediaEndTimeUs(fast));
        assertEquals(2 * S, Playlist.getMediaEndTimeUs(slow));
    }

    @Test
    public void musicAndOverlaysCutToThePlaylistDoNotLengthenIt() {
        // Music is limited to min(60 s, 15 s) = 15 s from 0, and a zero-length media sits at 12 s
        // for the 3 s left. Both end at or before 15 s, so the length stays 15 s.
        playlist.add(new FakeMedia(60 * S, false, true), 0, 0, Math.min(60 * S, playlist.getDurationUs())).setEnableVideo(false);
        playlist.add(new FakeMedia(0, false, false), 12 * S, 0, playlist.getDurationUs() - 12 * S);
        assertEquals(15 * S, playlist.getDurationUs());
    }

    // which entry plays at a time

    @Test
    public void eachClipPlaysFromItsStartUntilJustBeforeItsEnd() {
        // Each clip covers [start, end). The microsecond before an end belongs to the earlier
        // clip, and 15 s, the end of the last clip, has no entry.
        assertSame(normal, playlist.getEntryAt(0));
        assertSame(normal, playlist.getEntryAt(4 * S - 1));
        assertSame(fast, playlist.getEntryAt(4 * S));
        assertSame(fast, playlist.getEntryAt(7 * S - 1));
        assertSame(slow, playlist.getEntryAt(7 * S));
        assertNull(playlist.getEntryAt(15 * S));
    }

    @Test
    public void theMediaTimeRunsAtTheClipsSpeed() {
        // normal at 2 s is 2 s of media. fast at 5.5 s is 1.5 s in, × 2 = 3 s after its 1 s start,
        // so 4 s. slow at 9 s is 2 s in, × 0.25 = 0.5 s.
        assertEquals(2 * S, Playlist.getMediaTimeUs(normal, 2 * S));
        assertEquals(1 * S + 3 * S, Playlist.getMediaTimeUs(fast, 5_500_000));
        assertEquals(S / 2, Playlist.getMediaTimeUs(slow, 9 * S));
    }

    @Test
    public void anAudioOnlyEntryIsNeverThePictureThatPlays() {
        // The music entry is added first and covers the same time as the clip, yet getEntryAt
        // picks the clip; getEntriesAt still lists both.
        Playlist music = new Playlist();
        music.add(new FakeMedia(10 * S, false, true), 0, 0, 10 * S).setEnableVideo(false);
        Entry clip = music.add(new FakeMedia(10 * S, true, true), 0, 0, 10 * S);
        assertSame(clip, music.getEntryAt(5 * S));
        assertEquals(2, music.getEntriesAt(5 * S).size());
    }

    @Test
    public void aTransitionRunsOverTheLastSecondOfTheEarlierClip() {
        Entry.Filter transition = new Entry.Filter("glsl", 0, S, normal, fast);
        playlist.addTransition(transition);
        // The assertions place it over [3 s, 4 s), the last second of normal, ending where fast
        // begins.
        assertNull(playlist.getTransitionAt(3 * S - 1));
        assertSame(transition, playlist.getTransitionAt(3 * S));
        assertSame(transition, playlist.getTransitionAt(4 * S - 1));
        assertNull(playlist.getTransitionAt(4 * S));
    }

    @Test
    public void theGlobalFilterAndTheEffectsApplyAtTheirTimes() {
        Entry.Filter global = new Entry.Filter("g", 0, playlist.getDurationUs(), (Entry.Filter.BitmapQueue) null);
        Entry.Filter effect = new Entry.Filter("e", 5 * S, 2 * S, (Entry.Filter.BitmapQueue) null);
        playlist.setGlobalFilter(global);
        playlist.addFilter(effect);
        // A null filter is accepted and does not appear in the counts below.
        playlist.addFilter(null);
        // At 4 s only the global filter applies. At 6 s the effect's 5 s to 7 s span adds it. At
        // 15 s, the global filter's end, none apply.
        assertEquals(1, playlist.getFiltersAt(4 * S).size());
        assertEquals(2, playlist.getFiltersAt(6 * S).size());
        assertEquals(0, playlist.getFiltersAt(15 * S).size());
    }
}
