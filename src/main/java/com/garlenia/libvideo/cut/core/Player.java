package com.garlenia.libvideo.cut.core;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Size;

import com.garlenia.libvideo.cut.opengl.Framebuffer;
import com.garlenia.libvideo.cut.video.audio.AudioOutput;
import com.garlenia.libvideo.cut.video.audio.AudioTrackOutput;
import com.garlenia.libvideo.gpuimageplus.TextureRenderer;
import com.garlenia.libvideo.gpuimageplus.TextureRendererCustomFragmentShaderWithFrames;
import com.garlenia.libvideo.gpuimageplus.TextureRendererDrawCustomFragmentShader;
import com.garlenia.libvideo.gpuimageplus.TextureRendererDrawOrigin;
import com.garlenia.libvideo.gpuimageplus.TextureRendererTransition;
import com.garlenia.libvideo.log.LogUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays a Playlist: keeps the timeline position, activates the instances of the entries that play,
 * draws their frames (filters, transitions, layout) into the current GL surface and mixes their
 * audio into an AudioOutput.
 * <p>
 * Player.create() plays in real time to the speaker: the position runs with the clock at the
 * playback speed while playing. Player(output) renders offline (encoding): the position is the
 * output's play position (set by the caller) mapped by the playback speed.
 * <p>
 * Rules: positions are timeline microseconds in [0, duration]; a new playlist starts paused state
 * unchanged at its start position; at the end a looping player starts again from 0, otherwise it
 * stays at the end, pauses and reports completion once; resuming at the end starts from 0; seeks
 * are clamped to [0, duration]. Drawing and the instances belong to the GL thread.
 */
public class Player {
    private static final String TAG = "Player";
    /** Entries are activated this long before they start, so their decoders are ready. */
    private static final long PREPARE_AHEAD_US = 300000;
    private static final float[] BLACK = {0f, 0f, 0f, 1f};

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnStateChangeListener {
        void onResume();

        void onPause();
    }

    private final AudioOutput mAudioOutput;
    private final boolean mRealtime;
    private final AudioMixer mAudioMixer;
    private final TimingSource mTimingSource = this::getCurrentTimeUs;

    private Playlist mPlaylist;
    private boolean mLoop;
    private boolean mPaused = true;
    private boolean mStopped;
    private boolean mCompleted;
    private Ratio mPlaybackSpeed = new Ratio(1, 1);
    /** Timeline position at mAnchorClockUs. */
    private long mPositionUs;
    private long mAnchorClockUs;
    private long mLastDrawnTimeUs = -1;

    private OnCompleteListener mOnCompleteListener;
    private OnStateChangeListener mOnStateChangeListener;

    private final Rect mOutputRect = new Rect();
    private final Map<Entry, Instance> mInstances = new LinkedHashMap<>();
    private final Framebuffer.Pool mFramebufferPool = new Framebuffer.Pool();
    private final List<Framebuffer> mFrameFramebuffers = new ArrayList<>();
    private final Map<Entry.Filter, TextureRendererDrawCustomFragmentShader> mFilterRenderers = new IdentityHashMap<>();
    private final Map<Entry.Filter, TextureRendererTransition> mTransitionRenderers = new IdentityHashMap<>();
    private TextureRendererDrawOrigin mDrawer;
    private final Transformer mTransformer = new Transformer();

    public static Player create() {
        return new Player(new AudioTrackOutput(44100), true);
    }

    /** An offline player rendering into the output's timeline (see Mp4Generator). */
    public Player(AudioOutput output) {
        this(output, false);
    }

    private Player(AudioOutput output, boolean realtime) {
        mAudioOutput = output;
        mRealtime = realtime;
        mAudioMixer = new AudioMixerImpl(output, realtime ? mTimingSource : null);
        if (!realtime) {
            mPaused = false;
            mAudioMixer.resume();
        }
    }

    /** Microseconds of the clock the real-time position runs with. */
    protected long clockUs() {
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    // ---------------------------------------------------------------- timeline

    public synchronized void setPlaylist(Playlist playlist) {
        setPlaylist(playlist, false, 0);
    }

    public synchronized void setPlaylist(Playlist playlist, boolean loop, long startTimeUs) {
        if (mStopped) {
            return;
        }
        releaseInstances();
        releaseRenderers();
        mPlaylist = playlist;
        mLoop = loop;
        mStopped = false;
        mCompleted = false;
        moveTo(startTimeUs);
    }

    public synchronized Playlist getPlayList() {
        return mPlaylist;
    }

    public synchronized long getDurationUs() {
        return mPlaylist == null ? 0 : mPlaylist.getDurationUs();
    }

    public synchronized boolean isPaused() {
        return mPaused;
    }

    public synchronized boolean isStopped() {
        return mStopped;
    }

    public synchronized long getCurrentPlayTimeUs() {
        return advance();
    }

    private synchronized long getCurrentTimeUs() {
        return rawPositionUs();
    }

    private long rawPositionUs() {
        if (!mRealtime) {
            long samples = mAudioOutput.getPlayPosition();
            long sampleRate = Math.max(1, mAudioOutput.getSampleRate());
            return remapSample(samples * 1000000L / sampleRate);
        }
        if (mPaused || mStopped) {
            return mPositionUs;
        }
        return mPositionUs + mPlaybackSpeed.multiply(clockUs() - mAnchorClockUs);
    }

    /** The position now, after looping or completing at the end. */
    private long advance() {
        long duration = getDurationUs();
        long position = rawPositionUs();
        if (!mRealtime || mPlaylist == null || position < duration) {
            return position;
        }
        if (mPaused) {
            // parked at the end (a seek there): resume starts again from 0
            return duration;
        }
        if (mLoop && duration > 0) {
            moveTo(position % duration);
            return mPositionUs;
        }
        mPositionUs = duration;
        mAnchorClockUs = clockUs();
        setPaused(true);
        if (!mCompleted) {
            mCompleted = true;
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onComplete();
            }
        }
        return duration;
    }

    /** Jumps to a position: instances restart there and buffered audio is dropped. */
    private void moveTo(long timeUs) {
        long duration = getDurationUs();
        mPositionUs = Math.max(0, Math.min(timeUs, duration));
        mAnchorClockUs = clockUs();
        mCompleted = mCompleted && mPositionUs >= duration;
        mLastDrawnTimeUs = -1;
        releaseInstances();
        mAudioMixer.flush(mAudioMixer.timeToSamples(mPositionUs));
    }

    public synchronized void seekTo(long timeUs) {
        mCompleted = false;
        moveTo(timeUs);
    }

    private void setPaused(boolean paused) {
        mPaused = paused;
        if (paused) {
            mAudioMixer.pause();
        } else {
            mAudioMixer.resume();
        }
        if (mOnStateChangeListener != null) {
            if (paused) {
                mOnStateChangeListener.onPause();
            } else {
                mOnStateChangeListener.onResume();
            }
        }
    }

    public synchronized void pause() {
        if (mPaused || mStopped) {
            return;
        }
        mPositionUs = advance();
        mAnchorClockUs = clockUs();
        if (!mPaused) {
            setPaused(true);
        }
    }

    public synchronized void resume() {
        if (!mPaused || mStopped) {
            return;
        }
        if (mPlaylist != null && mPositionUs >= getDurationUs()) {
            mCompleted = false;
            moveTo(0);
        }
        mAnchorClockUs = clockUs();
        setPaused(false);
    }

    /** Ends playing for good: instances, renderers, mixer and output are released. */
    public synchronized void stop() {
        if (mStopped) {
            return;
        }
        if (mRealtime && !mPaused) {
            mPositionUs = rawPositionUs();
            setPaused(true);
        }
        mStopped = true;
        releaseInstances();
        releaseRenderers();
        mFramebufferPool.releasePool();
        mAudioMixer.close();
        mAudioOutput.close();
    }

    /** Offline: mixes what is due and hands the rest of the audio to the output. */
    public synchronized void flush() {
        if (!mRealtime && mPlaylist != null) {
            long end = mAudioMixer.timeToSamples(mPlaylist.getDurationUs());
            mAudioMixer.setMixLimit(end);
            mAudioMixer.waitUntilTime(end);
        }
        mAudioOutput.flush();
    }

    public synchronized Ratio getPlaybackSpeed() {
        return mPlaybackSpeed.clone();
    }

    public synchronized void setPlaybackSpeed(Ratio speed) {
        if (mRealtime && !mPaused) {
            mPositionUs = rawPositionUs();
            mAnchorClockUs = clockUs();
        }
        mPlaybackSpeed = speed.clone();
        mAudioMixer.setSpeed(speed.num, speed.den);
    }

    /** Playback time (or samples) to timeline time (or samples): value × speed. */
    public synchronized long remapSample(long value) {
        return mPlaybackSpeed.multiply(value);
    }

    public void setMixLimit(long samples) {
        mAudioMixer.setMixLimit(samples);
    }

    public AudioMixer getAudioMixer() {
        return mAudioMixer;
    }

    public synchronized void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public synchronized void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    public synchronized void setOutputRect(int x, int y, int width, int height) {
        mOutputRect.set(x, y, x + width, y + height);
        mLastDrawnTimeUs = -1;
    }

    // ---------------------------------------------------------------- instances

    /** Makes the instances match the entries playing (or about to play) at timeUs. */
    private void syncInstances(long timeUs) {
        List<Entry> wanted = new ArrayList<>();
        for (Entry entry : mPlaylist.getEntries()) {
            if (timeUs >= entry.mTimelineStartTimeUs - PREPARE_AHEAD_US && timeUs < entry.getEndTimeUs()) {
                wanted.add(entry);
            }
        }
        for (Entry entry : new ArrayList<>(mInstances.keySet())) {
            if (!wanted.contains(entry)) {
                mInstances.remove(entry).deactivate();
            }
        }
        for (Entry entry : wanted) {
            if (!mInstances.containsKey(entry)) {
                Instance instance = entry.mMedia.createInstance(entry, mTimingSource, mAudioMixer,
                        entry.mTimelineStartTimeUs, entry.mMediaStartTimeUs, Playlist.getMediaEndTimeUs(entry),
                        mFramebufferPool);
                try {
                    instance.activate();
                } catch (RuntimeException e) {
                    LogUtils.e(TAG, "activate " + entry.getLabel(), e);
                }
                mInstances.put(entry, instance);
            }
        }
    }

    private void releaseInstances() {
        for (Instance instance : mInstances.values()) {
            instance.deactivate();
        }
        mInstances.clear();
    }

    /** The entries with an active instance (tests and diagnostics). */
    public synchronized List<Entry> getActiveEntries() {
        return new ArrayList<>(mInstances.keySet());
    }

    // ---------------------------------------------------------------- drawing

    /**
     * Draws the frame at the current position into the current surface. Returns false when
     * nothing changed since the last frame (paused, not forced) or there is nothing to play.
     */
    public synchronized boolean drawFrame(boolean force) {
        if (mStopped || mPlaylist == null) {
            return false;
        }
        long timeUs = advance();
        if (!force && timeUs == mLastDrawnTimeUs) {
            return false;
        }
        long deltaUs = mLastDrawnTimeUs < 0 ? 0 : timeUs - mLastDrawnTimeUs;
        mLastDrawnTimeUs = timeUs;
        long duration = getDurationUs();
        // at the very end the last frame stays on screen
        long renderTimeUs = duration > 0 && timeUs >= duration ? duration - 1 : timeUs;
        if (!mRealtime) {
            // encoding: the audio up to this frame is mixed before entries that end here are let go
            mAudioMixer.waitUntilTime(mAudioMixer.timeToSamples(timeUs));
        }
        syncInstances(renderTimeUs);
        render(renderTimeUs, deltaUs);
        return true;
    }

    private void render(long timeUs, long deltaUs) {
        GLDrawerHelper.glPrepareDraw(BLACK, mOutputRect);
        if (mDrawer == null) {
            mDrawer = TextureRendererDrawOrigin.create(false);
        }
        Entry.Filter transition = mPlaylist.getTransitionAt(timeUs);
        for (Entry entry : mPlaylist.getEntriesAt(timeUs)) {
            Instance instance = mInstances.get(entry);
            if (instance == null || !Playlist.drawsVideo(entry)) {
                continue;
            }
            instance.update(timeUs, deltaUs);
            VideoFrame frame = instance.getFrameAtTime(Playlist.getMediaTimeUs(entry, timeUs));
            if (frame == null) {
                continue;
            }
            int texture = filtered(entry, frame.mTextureId, frame.mWidth, frame.mHeight, timeUs);
            if (transition != null && transition.preVideo == entry) {
                texture = blend(transition, texture, frame.mWidth, frame.mHeight, timeUs);
            }
            draw(entry, texture, frame.mWidth, frame.mHeight, timeUs);
        }
        GLDrawerHelper.glFinishDraw();
        for (Framebuffer framebuffer : mFrameFramebuffers) {
            mFramebufferPool.release(framebuffer);
        }
        mFrameFramebuffers.clear();
    }

    private Framebuffer frameFramebuffer(int width, int height) {
        Framebuffer framebuffer = mFramebufferPool.createDest(width, height);
        mFrameFramebuffers.add(framebuffer);
        return framebuffer;
    }

    /** Runs the filters active at timeUs over an entry that asks for filtering. */
    private int filtered(Entry entry, int texture, int width, int height, long timeUs) {
        if (!entry.isNeedFilter) {
            return texture;
        }
        for (Entry.Filter filter : mPlaylist.getFiltersAt(timeUs)) {
            TextureRendererDrawCustomFragmentShader renderer = mFilterRenderers.get(filter);
            if (renderer == null && !mFilterRenderers.containsKey(filter)) {
                try {
                    renderer = filter.bitmapQueue != null
                            ? TextureRendererCustomFragmentShaderWithFrames.create(filter.fragmentShader, filter.bitmapQueue)
                            : TextureRendererDrawCustomFragmentShader.create(filter.fragmentShader);
                    renderer.setFilterStartTime(filter.startTimeUs);
                } catch (RuntimeException e) {
                    LogUtils.e(TAG, "filter shader", e);
                }
                mFilterRenderers.put(filter, renderer);
            }
            if (renderer == null) {
                continue;
            }
            Framebuffer target = frameFramebuffer(width, height);
            target.bind();
            renderer.setFilterVideoEffectDuration(filter.durationUs);
            renderer.setFilterVideoTime(timeUs);
            renderer.renderTexture(texture, new TextureRenderer.Viewport(0, 0, width, height));
            target.unbind();
            texture = target.texid();
        }
        return texture;
    }

    /** Blends the (filtered) first frame of the next entry over the end of the previous one. */
    private int blend(Entry.Filter transition, int texture, int width, int height, long timeUs) {
        Instance next = mInstances.get(transition.nextVideo);
        if (next == null) {
            return texture;
        }
        VideoFrame nextFrame = next.getFrameAtTime(transition.nextVideo.mMediaStartTimeUs);
        if (nextFrame == null) {
            return texture;
        }
        int nextTexture = filtered(transition.nextVideo, nextFrame.mTextureId, nextFrame.mWidth, nextFrame.mHeight,
                transition.nextVideo.mTimelineStartTimeUs);
        TextureRendererTransition renderer = mTransitionRenderers.get(transition);
        if (renderer == null && !mTransitionRenderers.containsKey(transition)) {
            try {
                renderer = TextureRendererTransition.create(transition);
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "transition shader", e);
            }
            mTransitionRenderers.put(transition, renderer);
        }
        if (renderer == null) {
            return texture;
        }
        long duration = Playlist.getTransitionDurationUs(transition);
        renderer.setFilterStartTime(transition.preVideo.getEndTimeUs() - duration);
        renderer.setFilterVideoEffectDuration(duration);
        renderer.setFilterVideoTime(timeUs);
        renderer.setInputImageTextureMap(nextTexture);
        Framebuffer target = frameFramebuffer(width, height);
        target.bind();
        renderer.renderTexture(texture, new TextureRenderer.Viewport(0, 0, width, height));
        target.unbind();
        return target.texid();
    }

    /** Draws the texture (first row on top) at the entry's place in the output. */
    private void draw(Entry entry, int texture, int width, int height, long timeUs) {
        float zoom = entry.mInterpolatedZoom == null ? 1f : entry.mInterpolatedZoom.getValue(timeUs);
        float alpha = entry.mInterpolatedAlpha == null ? entry.mAlpha : entry.mInterpolatedAlpha.getValue(timeUs);
        mTransformer.setInSize(new Size(Math.max(1, width), Math.max(1, height)));
        mTransformer.setOutSize(Math.max(1, mOutputRect.width()), Math.max(1, mOutputRect.height()));
        mTransformer.setAspectMode(entry.mAspectMode);
        mTransformer.setOutputAnchor(entry.mOutputAnchor);
        mTransformer.setOutViewSize(entry.mOutViewW, entry.mOutViewH);
        mTransformer.setOutViewPosition(entry.mOutViewX, entry.mOutViewY);
        mTransformer.setRotation(entry.mOutputRotation);
        mTransformer.setScale(entry.mOutputScale * zoom);
        float[] vertex = new float[16];
        Matrix.setIdentityM(vertex, 0);
        mTransformer.computeVertexMatrix(vertex);
        Matrix.scaleM(vertex, 0, 1f, -1f, 1f);
        mDrawer.setTransform(vertex);
        mDrawer.setTextureMatrix(mTransformer.computeTexMatrix());
        mDrawer.setAlpha(alpha);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mDrawer.renderTexture(texture, new TextureRenderer.Viewport(mOutputRect));
    }

    private void releaseRenderers() {
        for (TextureRenderer renderer : mFilterRenderers.values()) {
            if (renderer != null) {
                renderer.release();
            }
        }
        mFilterRenderers.clear();
        for (TextureRenderer renderer : mTransitionRenderers.values()) {
            if (renderer != null) {
                renderer.release();
            }
        }
        mTransitionRenderers.clear();
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
    }
}
