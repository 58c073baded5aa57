/*
 * Plays mixed PCM on a streaming 16-bit stereo AudioTrack sized from the platform's minimum
 * buffer. It starts paused, and nothing is heard until resume calls play. presentationSample is
 * ignored, so data plays in the order written. After close, writes, clears and position queries do
 * nothing or return 0.
 */
package com.garlenia.libvideo.cut.video.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * The speaker: a streaming 16-bit stereo AudioTrack. The play position counts the frames played
 * since the last clear.
 */
public class AudioTrackOutput implements AudioOutput {
    private static final int CHANNELS = 2;

    private final int mSampleRate;
    private final int mBufferFrames;
    private final AudioTrack mTrack;
    private boolean mPaused = true;
    private boolean mClosed;

    public AudioTrackOutput(int sampleRate) {
        mSampleRate = sampleRate;
        int bytes = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        if (bytes <= 0) {
            // Falls back to a fifth of a second: at 44100 Hz that is 8820 frames, or 35280 bytes.
            bytes = sampleRate / 5 * CHANNELS * 2;
        }
        // Four bytes per stereo 16-bit frame.
        mBufferFrames = bytes / (CHANNELS * 2);
        mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bytes, AudioTrack.MODE_STREAM);
    }

    @Override
    public void writeAudio(long presentationSample, short[] data, int offset, int numShorts) {
        // Only the closed check holds the lock; the write runs outside it, so a write that waits
        // on the track does not hold up pause or close.
        synchronized (this) {
            if (mClosed) {
                return;
            }
        }
        mTrack.write(data, offset, numShorts);
    }

    @Override
    public void flush() {
    }

    @Override
    public synchronized void clear() {
        if (mClosed) {
            return;
        }
        // AudioTrack.flush discards queued data only while the track is paused or stopped, hence
        // pause first; playback restarts unless the output is paused.
        mTrack.pause();
        mTrack.flush();
        if (!mPaused) {
            mTrack.play();
        }
    }

    @Override
    public void finished() {
    }

    @Override
    public synchronized void close() {
        if (!mClosed) {
            mClosed = true;
            mTrack.release();
        }
    }

    @Override
    public synchronized void pause() {
        mPaused = true;
        if (!mClosed) {
            mTrack.pause();
        }
    }

    @Override
    public synchronized void resume() {
        mPaused = false;
        if (!mClosed) {
            mTrack.play();
        }
    }

    @Override
    public int getChannelCount() {
        return CHANNELS;
    }

    @Override
    public int getSampleRate() {
        return mSampleRate;
    }

    @Override
    public int getRecommendedBufferSize() {
        return mBufferFrames;
    }

    @Override
    public synchronized long getPlayPosition() {
        // The head position is a 32-bit counter, read as unsigned so it stays positive past 2^31
        // frames.
        return mClosed ? 0 : mTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;
    }
}
