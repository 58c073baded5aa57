/*
 * Producers call createTrack, then addFrame for each decoded frame; the track converts the frame
 * and queues it. mixBlock pulls the queued frames of every overlapping track, sums them into a
 * float buffer, clamps the sums to 16-bit and writes them through the speed resampler to the
 * output. A track is dropped once its last sample has been mixed. All mixer state is guarded by
 * this object's monitor; the mixing thread and waitUntilTime both mix while holding it, and
 * waitForFrame releases it while waiting. flush(time) should set the position before mixing
 * starts.
 */
package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.cut.video.audio.AudioOutput;
import com.garlenia.libvideo.cut.video.audio.ResamplerCubic;

import java.util.ArrayList;
import java.util.List;

/**
 * Sums the tracks (each with its volume) block by block into the output. Positions are timeline
 * sample frames; a playback speed other than 1 resamples the mixed stream before it is written.
 * <p>
 * With a clock (the player's timeline) a thread, started by the first resume, mixes a little ahead
 * of it for a speaker; without one the caller drives mixing with waitUntilTime (encoding), which
 * waits for the decoders.
 */
public class AudioMixerImpl implements AudioMixer {
    /**
     * Largest block in sample frames; at 44100 Hz that is about 23 ms.
     */
    private static final int BLOCK = 1024;

    private final AudioOutput mOutput;
    private final TimingSource mClock;
    private final List<Track> mTracks = new ArrayList<>();
    private int mNextTrackIndex;
    /**
     * Next timeline sample frame to mix.
     */
    private long mMixPosition;
    /**
     * Next output sample frame, counted after speed resampling.
     */
    private long mOutputPosition;
    /**
     * Zero means waitUntilTime is not capped.
     */
    private long mMixLimit;
    private boolean mInputsEnabled = true;
    private boolean mMixingEnabled = true;
    /**
     * Starts paused, so the mixing thread mixes nothing until resume.
     */
    private boolean mPaused = true;
    private Ratio mSpeed = new Ratio(1, 1);
    private final ResamplerCubic mSpeedResampler = new ResamplerCubic();
    /**
     * Volatile because close sets it without the lock while the mixing thread reads it.
     */
    private volatile boolean mClosed;
    private Thread mThread;

    public AudioMixerImpl(AudioOutput output, TimingSource clock) {
        mOutput = output;
        mClock = clock;
    }

    private void mixLoop() {
        while (!mClosed) {
            boolean mixed = false;
            // read outside the lock: the clock belongs to the player, which calls in here holding its own
            long now = mClock.getCurrentTimeUs();
            synchronized (this) {
                if (!mPaused && mMixingEnabled) {
                    // Keeps the mix a tenth of a second ahead of the clock; at 44100 Hz the clock
                    // at 1 s gives a target of 44100 + 4410 = 48510.
                    long target = timeToSamples(now) + getSampleRate() / 10;
                    if (mMixPosition < target) {
                        mixBlock((int) Math.min(BLOCK, target - mMixPosition), 20);
                        mixed = true;
                    }
                }
            }
            // Sleeps only when nothing was due; an interrupt from close ends the thread.
            if (!mixed) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Mixes the next n sample frames; a track whose frames have not arrived yet is waited for up to
     * waitMs, then counted as silent for the rest of the block.
     */
    private void mixBlock(int n, long waitMs) {
        final long from = mMixPosition;
        final long to = from + n;
        final float[] sum = new float[n * 2];
        // Iterates a copy because waitForFrame releases the monitor, during which deleteTrack or
        // clear may change mTracks.
        for (Track track : new ArrayList<>(mTracks)) {
            // Skips disabled tracks and tracks whose span does not overlap [from, to).
            if (!track.mIsEnabled || track.mFirstPresentationSample >= to || track.mLastPresentationSample <= from) {
                continue;
            }
            final long end = Math.min(to, track.mLastPresentationSample);
            long covered = Math.max(from, track.mFirstPresentationSample);
            while (covered < end) {
                Frame frame = track.peek();
                if (frame == null) {
                    // A finished track with an empty queue, or one still empty after the wait,
                    // leaves the rest of its part of the block silent.
                    if (track.mIsFinished || (frame = waitForFrame(track, waitMs)) == null) {
                        break;
                    }
                }
                final long frameEnd = frame.start + frame.duration;
                // Frames that end before the covered point are stale, for example after a flush,
                // and are dropped.
                if (frameEnd <= covered) {
                    track.pop();
                    continue;
                }
                // A frame starting past this block stays queued; the gap before it is silent.
                if (frame.start >= end) {
                    break;
                }
                final long s0 = Math.max(frame.start, covered);
                final long s1 = Math.min(frameEnd, end);
                final float volume = track.mVolume;
                for (long s = s0; s < s1; s++) {
                    // Both buffers are interleaved stereo, two values per sample frame. Example:
                    // from 1000, n 1024, frame start 1500 and duration 1024 fill sums from index
                    // 1000 onward with frame values from frame.offset; the frame ends at 2524,
                    // past 2024, so it stays queued and the next block resumes at frame index
                    // (2024 - 1500) × 2.
                    int i = (int) (s - from) * 2;
                    int j = frame.offset + (int) (s - frame.start) * 2;
                    sum[i] += frame.data[j] * volume;
                    sum[i + 1] += frame.data[j + 1] * volume;
                }
                covered = s1;
                // Only a frame used up within this block is removed.
                if (frameEnd <= end) {
                    track.pop();
                } else {
                    break;
                }
            }
        }
        short[] out = new short[n * 2];
        for (int i = 0; i < out.length; i++) {
            // Clamps to 16-bit; two tracks at 30000 sum to 60000 and are written as 32767.
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sum[i])));
        }
        // Advances by the whole block even where tracks were late; frames arriving later for this
        // span are dropped as stale.
        mMixPosition = to;
        write(out, out.length);
        for (Track track : new ArrayList<>(mTracks)) {
            // A track whose last sample is mixed is removed and its queue emptied, so later
            // addFrame calls for it are ignored.
            if (track.mLastPresentationSample <= mMixPosition) {
                mTracks.remove(track);
                track.mFrames.clear();
            }
        }
    }

    private void write(short[] data, int shorts) {
        if (!mSpeed.isOne()) {
            // Room for shorts/2 frames scaled by den/num, plus 8 spare frames, times two channels;
            // at speed 2/1 a 1024-frame block gets (512 + 8) × 2 = 1040 shorts.
            short[] resampled = new short[(shorts / 2 * mSpeed.den / mSpeed.num + 8) * 2];
            // The returned count replaces shorts and is what gets written.
            shorts = mSpeedResampler.resampleStereo(resampled, data, shorts);
            data = resampled;
        }
        if (shorts > 0) {
            mOutput.writeAudio(mOutputPosition, data, 0, shorts);
            // The output position counts sample frames, two shorts each.
            mOutputPosition += shorts / 2;
        }
    }

    /**
     * Called with the monitor held; wait(1) releases it so producers and control calls can run.
     * Returns on a frame, a finished track, close or the deadline; an interrupt re-sets the flag
     * and yields silence.
     */
    private Frame waitForFrame(Track track, long waitMs) {
        long deadline = System.currentTimeMillis() + waitMs;
        while (!mClosed && System.currentTimeMillis() < deadline) {
            Frame frame = track.peek();
            if (frame != null) {
                return frame;
            }
            if (track.mIsFinished) {
                return null;
            }
            try {
                wait(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return track.peek();
    }

    @Override
    public void addFrame(Track track, Frame frame) {
        synchronized (this) {
            // Frames are dropped while inputs are disabled or once the track is no longer mixed.
            if (!mInputsEnabled || !mTracks.contains(track)) {
                return;
            }
        }
        track.resample(frame);
        track.push(frame);
    }

    @Override
    public synchronized void enableInputs() {
        mInputsEnabled = true;
    }

    @Override
    public synchronized void disableInputs() {
        mInputsEnabled = false;
    }

    @Override
    public synchronized void enableMixing() {
        mMixingEnabled = true;
    }

    @Override
    public synchronized void disableMixing() {
        mMixingEnabled = false;
    }

    @Override
    public synchronized Track createTrack(long startTicks, long endTicks, float volume, Ratio audioSpeed) {
        // Track indexes count up from 0 for each mixer.
        Track track = new Track(mNextTrackIndex++, startTicks, endTicks, audioSpeed);
        track.mVolume = volume;
        mTracks.add(track);
        return track;
    }

    @Override
    public void trackFinished(Track t) {
        t.mIsFinished = true;
    }

    @Override
    public void setTrackSpeed(Track t, Ratio speed) {
        t.setSpeed(speed);
    }

    @Override
    public synchronized void disableTrack(Track t) {
        t.mIsEnabled = false;
    }

    /** Removes the track; its producer is unblocked and its later frames are ignored. */
    @Override
    public void deleteTrack(Track t) {
        synchronized (this) {
            mTracks.remove(t);
        }
        t.mIsEnabled = false;
        t.mFrames.clear();
    }

    @Override
    public synchronized void setSpeed(int speedNum, int speedDen) {
        mSpeed = new Ratio(speedNum, speedDen);
        // The resampler gets den and num in that order, as flush also does.
        mSpeedResampler.configure(speedDen, speedNum);
    }

    @Override
    public void clear() {
        List<Track> tracks;
        synchronized (this) {
            // Takes the tracks under the lock, then disables them and empties their queues outside
            // it.
            tracks = new ArrayList<>(mTracks);
            mTracks.clear();
        }
        for (Track track : tracks) {
            track.mIsEnabled = false;
            track.mFrames.clear();
        }
        mOutput.clear();
    }

    @Override
    public void close() {
        // Set before the interrupt so mixLoop exits; the join waits at most a second.
        mClosed = true;
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        clear();
    }

    /** Mixing goes on to here (timeline samples) when driven by waitUntilTime. */
    @Override
    public synchronized void setMixLimit(long duration) {
        mMixLimit = duration;
    }

    @Override
    public synchronized void resume() {
        mPaused = false;
        // Only a mixer with a clock drives the thread and pauses or resumes the output; a mixer
        // without one only clears mPaused.
        if (mClock != null) {
            // The thread is created once and never after close.
            if (mThread == null && !mClosed) {
                // the speaker's mixing thread starts with the first play
                mThread = new Thread(this::mixLoop, "AudioMixer");
                mThread.setDaemon(true);
                mThread.start();
            }
            mOutput.resume();
        }
    }

    @Override
    public synchronized void pause() {
        mPaused = true;
        if (mClock != null) {
            mOutput.pause();
        }
    }

    /** Restarts mixing at time (timeline samples), dropping what was buffered. */
    @Override
    public synchronized void flush(long time) {
        mMixPosition = time;
        // The output position is derived from the timeline position through the speed ratio.
        mOutputPosition = mSpeed.multiplyInverse(time);
        mSpeedResampler.configure(mSpeed.den, mSpeed.num);
        // Buffered speaker audio is discarded; without a clock the output is left alone.
        if (mClock != null) {
            mOutput.clear();
        }
    }

    @Override
    public synchronized long getMixPosition() {
        return mMixPosition;
    }

    @Override
    public long getPlayPosition() {
        return mOutput.getPlayPosition();
    }

    @Override
    public long getSampleRate() {
        return mOutput.getSampleRate();
    }

    @Override
    public long samplesToTime(long samples) {
        // Integer division truncates; at 44100 Hz, 22050 samples give 500000 µs.
        return samples * 1000000L / getSampleRate();
    }

    @Override
    public long timeToSamples(long time) {
        // At 44100 Hz, 1000000 µs give 44100 samples.
        return time * getSampleRate() / 1000000L;
    }

    @Override
    public boolean isAudioEnabled() {
        // Audio counts as on only while inputs are enabled and the output reports a positive
        // sample rate.
        return mInputsEnabled && mOutput.getSampleRate() > 0;
    }

    /** Mixes (waiting for the decoders) until the mix position reaches l timeline samples. */
    @Override
    public synchronized void waitUntilTime(long l) {
        // The mix limit caps the target; with a limit of 44100, a call with 50000 stops at 44100.
        long limit = mMixLimit > 0 ? Math.min(l, mMixLimit) : l;
        while (!mClosed && mMixPosition < limit) {
            // Each block may wait up to two seconds per track whose frames have not arrived, with
            // the monitor held except during those waits.
            mixBlock((int) Math.min(BLOCK, limit - mMixPosition), 2000);
        }
    }
}
