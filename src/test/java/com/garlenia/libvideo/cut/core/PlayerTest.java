/*
 * Drives Player over a two-clip playlist on Robolectric's controllable clock. It checks where
 * playback stands after seeks, pauses, speed changes and reaching the end. The playlist runs 7 s:
 * the first clip's 4 s, then the second clip's 3 s at speed 2. Listener counters record
 * completions, resumes and pauses. Time advances only through elapse, and each test ends by
 * stopping the player.
 */
package com.garlenia.libvideo.cut.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The preview player's position rules: seek bounds, pause/resume, speed, completion and looping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerTest {
    private static final long S = 1_000_000L;

    private final FakeMedia first = new FakeMedia(10 * S, true, false);
    private final FakeMedia second = new FakeMedia(10 * S, true, false);
    private Playlist playlist;
    private Player player;
    private int completions;
    private int resumes;
    private int pauses;

    @Before
    public void setUp() {
        playlist = new Playlist();
        // First clip: timeline 0 to 4 s, from media 0.
        playlist.add(first, 0, 0, 4 * S);
        // The second clip starts at 4 s, takes media from 1 s and lasts 3 s on the timeline; speed
        // 2 then reads its media twice as fast, as the drawing test checks.
        playlist.add(second, 4 * S, 1 * S, 3 * S).setSpeed(2f);
        player = Player.create();
        player.setOnCompleteListener(() -> completions++);
        player.setOnStateChangeListener(new Player.OnStateChangeListener() {
            @Override
            public void onResume() {
                resumes++;
            }

            @Override
            public void onPause() {
                pauses++;
            }
        });
        // Not looping and starting at 0; the player starts paused, as the paused-seek test shows.
        player.setPlaylist(playlist, false, 0);
    }

    @After
    public void tearDown() {
        player.stop();
    }

    /**
     * The player's position follows this clock, so a test controls exactly how much time passes.
     */
    private static void elapse(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    // seek bounds

    @Test
    public void aSeekBeforeTheStartGoesToTheStart() {
        player.seekTo(-5 * S);
        assertEquals(0, player.getCurrentPlayTimeUs());
    }

    @Test
    public void aSeekPastTheEndStopsAtTheEnd() {
        player.seekTo(20 * S);
        // Clamped to the 7 s length.
        assertEquals(7 * S, player.getCurrentPlayTimeUs());
    }

    @Test
    public void aSeekWhilePausedStaysThere() {
        player.seekTo(2 * S);
        elapse(1000);
        assertEquals(2 * S, player.getCurrentPlayTimeUs());
        assertTrue(player.isPaused());
    }

    @Test
    public void aNewPlaylistStartsAtItsStartPositionWithinItsLength() {
        player.setPlaylist(playlist, false, 99 * S);
        // The 99 s start is clamped to the 7 s length.
        assertEquals(7 * S, player.getCurrentPlayTimeUs());
        assertEquals(7 * S, player.getDurationUs());
    }

    // pause / resume

    @Test
    public void playingFollowsTheClockAndPausingFreezesIt() {
        player.resume();
        elapse(1500);
        // 1500 ms of clock at speed 1 is 1.5 s. The pause freezes it while 1 s passes, and 500 ms
        // more gives 2 s.
        assertEquals(1_500_000, player.getCurrentPlayTimeUs());
        player.pause();
        elapse(1000);
        assertEquals(1_500_000, player.getCurrentPlayTimeUs());
        player.resume();
        elapse(500);
        assertEquals(2 * S, player.getCurrentPlayTimeUs());
        // Two resumes and one pause reach the listener.
        assertEquals(2, resumes);
        assertEquals(1, pauses);
    }

    @Test
    public void thePlaybackSpeedScalesTheClock() {
        player.setPlaybackSpeed(new Ratio(2, 1));
        player.resume();
        elapse(1000);
        // At speed 2/1, one second of clock moves 2 s, and remapSample scales 1000 samples to
        // 2000.
        assertEquals(2 * S, player.getCurrentPlayTimeUs());
        assertEquals(2000, player.remapSample(1000));
    }

    // completion

    @Test
    public void playingThroughTheEndCompletesOnceAndPausesAtTheEnd() {
        player.resume();
        elapse(8000);
        // 8 s of clock passes the 7 s end, so the position is held at 7 s and play pauses.
        assertEquals(7 * S, player.getCurrentPlayTimeUs());
        assertTrue(player.isPaused());
        elapse(1000);
        // A further read after more time must not report completion again.
        player.getCurrentPlayTimeUs();
        assertEquals(1, completions);
    }

    @Test
    public void resumingAtTheEndStartsAgain() {
        player.resume();
        elapse(8000);
        player.getCurrentPlayTimeUs();
        player.resume();
        elapse(1000);
        // Resuming from the end restarts at 0, so 1 s later the position is 1 s and play goes on.
        assertEquals(1 * S, player.getCurrentPlayTimeUs());
        assertFalse(player.isPaused());
    }

    @Test
    public void aLoopingPlaylistStartsAgainWithoutCompleting() {
        player.setPlaylist(playlist, true, 0);
        player.resume();
        elapse(8500);
        // Looping wraps instead of stopping: 8.5 s into a 7 s playlist is 1.5 s, with no
        // completion.
        assertEquals(1_500_000, player.getCurrentPlayTimeUs());
        assertFalse(player.isPaused());
        assertEquals(0, completions);
    }

    // which entry plays, through the player

    @Test
    public void drawingShowsTheClipPlayingAtThePositionAtItsMediaTime() {
        player.seekTo(5_500_000);
        assertTrue(player.drawFrame(true));
        assertTrue(player.getActiveEntries().contains(playlist.getEntryAt(5_500_000)));
        assertFalse(player.getActiveEntries().contains(playlist.getEntryAt(0)));
        // At 5.5 s the second clip is 1.5 s in; at speed 2 that is 3 s of media after its 1 s
        // start. So its fake is asked for 4 s and the first fake for nothing.
        assertEquals(Long.valueOf(1 * S + 3 * S), second.requestedTimesUs.get(second.requestedTimesUs.size() - 1));
        assertTrue(first.requestedTimesUs.isEmpty());
    }
}
