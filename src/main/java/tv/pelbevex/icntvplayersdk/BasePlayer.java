/*
 * Plays one URL at a time through a MediaPlayer that each play call creates anew, and draws it on
 * a SurfaceView made in the constructor. The flags prepared, playWhenPrepared and pendingSeek are
 * shared between the player callbacks and the public controls, so a control called before
 * preparation only records what to do. The prepared callback then applies it. Callers construct
 * it, call play, use the controls, and end with release.
 */
package tv.pelbevex.icntvplayersdk;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

/**
 * Plays one video URL into a surface added to the given container, reporting to a
 * NewTVPlayerInterface. Playback starts once the media is prepared; a seek asked for before that
 * is applied then. Only packages that Utils.checkAppPermission permits may play.
 */
public class BasePlayer {
    private final ViewGroup container;
    private final SurfaceView surfaceView;
    private final NewTVPlayerInterface listener;
    /**
     * Null before the first play, after a refused play and after release, so every control checks
     * it first.
     */
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    /**
     * Holds the last start or pause request, so pausing before preparation keeps the video paused
     * once prepared; play resets it to true.
     */
    private boolean playWhenPrepared = true;
    /**
     * -1 means no seek is waiting.
     */
    private long pendingSeek = -1;
    private final String packageName;

    public BasePlayer(Context context, ViewGroup container, NewTVPlayerInterface listener) {
        this.container = container;
        this.packageName = context.getPackageName();
        this.listener = listener;
        surfaceView = new SurfaceView(context);
        container.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The surface may appear before or after play, so whichever comes second attaches the
        // display; a destroyed surface is detached from the player.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
    }

    /** Starts loading url; playback begins when it is prepared. */
    public void play(String url) {
        // Drops any earlier player first, so a refused play still stops what was playing.
        releasePlayer();
        // the SDK plays only for the packages its licence list permits
        if (!Utils.checkAppPermission(packageName)) {
            if (listener != null) listener.onError(NewTVPlayerInterface.CONTENT_TYPE, 0, "app not permitted");
            return;
        }
        prepared = false;
        playWhenPrepared = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // Only a positive wait is applied: seekTo(30000) before preparation stores 30000, it
            // is applied here, then cleared.
            if (pendingSeek > 0) {
                mp.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            if (playWhenPrepared) mp.start();
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            // Duration in milliseconds as MediaPlayer reports it.
            data.put("duration", String.valueOf(mp.getDuration()));
            if (listener != null) listener.onPrepared(data);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion(NewTVPlayerInterface.CONTENT_TYPE);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError(NewTVPlayerInterface.CONTENT_TYPE, what, "play error " + extra);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (listener == null) return false;
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.onBufferStart(NewTVPlayerInterface.ON_BUFFER_START_TYPE_701_STATUS);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listener.onBufferEnd(NewTVPlayerInterface.ON_BUFFER_END_TYPE_702_STATUS);
            }
            return false;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Here prepared stays false, so the controls do nothing and the position getters
            // return 0.
            if (listener != null) listener.onError(NewTVPlayerInterface.CONTENT_TYPE, 0, String.valueOf(e.getMessage()));
        }
    }

    public void startVideo() {
        playWhenPrepared = true;
        // Before preparation only the flag changes; the prepared callback starts playback.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) mediaPlayer.start();
    }

    public void pauseVideo() {
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Length in milliseconds, 0 until prepared. */
    public long getDuration() {
        // MediaPlayer gives -1 when the duration is unknown; that is reported as 0.
        return mediaPlayer != null && prepared ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    /** Position in milliseconds. */
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? Math.max(0, mediaPlayer.getCurrentPosition()) : 0;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            // A later call overwrites an earlier one. A seek made with no player at all is kept
            // through the next play and applied to that media.
            pendingSeek = positionMs;
        }
    }

    /** Stops playback and removes the surface from its container. */
    public void release() {
        releasePlayer();
        // After this the surface is gone from the container, so a later play has nowhere visible
        // to draw.
        container.removeView(surfaceView);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Cleared first so the discarded player reports no completion to the listener.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
            pendingSeek = -1;
        }
        prepared = false;
    }
}
