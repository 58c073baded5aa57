/*
 * Plays one file entry on the timeline. activate opens a video decoder that renders into a
 * SurfaceTexture and starts an audio thread that feeds a mixer track. getFrameAtTime decodes
 * forward, or seeks, to the requested media time and copies the result into a pooled framebuffer,
 * and deactivate tears both down. Both paths start from startMediaTimeUs, so an instance activated
 * after its timeline start joins mid-clip. The video decoder, extractor and last presentation time
 * are used only from the synchronized methods, while the frame-available flag is shared with the
 * SurfaceTexture callback through mFrameLock.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.view.Surface;

import com.garlenia.libvideo.cut.core.AudioMixer;
import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.core.VideoFrame;
import com.garlenia.libvideo.cut.opengl.Framebuffer;
import com.garlenia.libvideo.cut.opengl.ResourceTracker;
import com.garlenia.libvideo.cut.video.audio.ResamplerCubic;
import com.garlenia.libvideo.gpuimageplus.TextureRenderer;
import com.garlenia.libvideo.gpuimageplus.TextureRendererDrawOrigin;
import com.garlenia.libvideo.log.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Plays one FileMedia entry. Video is decoded on the GL thread, on demand, into an OES texture and
 * copied upright into a pooled framebuffer (the frame handed out). Audio is decoded on its own
 * thread, converted to the mixer's stereo rate and pushed into a mixer track at its timeline
 * position (the track resamples it by the entry's speed).
 */
final class FileInstance extends Instance {
    private static final String TAG = "FileInstance";
    /**
     * The wait, in microseconds, passed to every dequeue call, so one decode pass blocks at most
     * twice this long.
     */
    private static final long TIMEOUT_US = 5000;
    /** A frame this close before the wanted time is good enough. */
    private static final long FRAME_TOLERANCE_US = 20000;

    private final FileMedia mMedia;
    private final AudioMixer mMixer;

    // video
    private MediaExtractor mVideoExtractor;
    private MediaCodec mVideoDecoder;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mOesTexture;
    private Framebuffer mFramebuffer;
    private TextureRendererDrawOrigin mOesRenderer;
    private int mWidth;
    private int mHeight;
    /**
     * Presentation time of the frame last rendered into the OES texture. Its starting value of -1,
     * and the -1 set after a seek, means no frame yet, which turns off decodeTo's backwards,
     * far-ahead and already-current checks.
     */
    private long mLastPtsUs = -1;
    /**
     * Set once end-of-stream has been queued. A seek clears it so input resumes.
     */
    private boolean mVideoInputDone;
    /**
     * Set when the decoder emits its end-of-stream buffer; the decode loop then stops and
     * getFrameAtTime keeps returning the last frame until a seek clears it.
     */
    private boolean mVideoOutputDone;
    /**
     * Guards mFrameAvailable, which the SurfaceTexture listener sets on its own thread and
     * awaitFrame consumes.
     */
    private final Object mFrameLock = new Object();
    private boolean mFrameAvailable;
    /**
     * Transform reported by the SurfaceTexture for the latest image, or identity when
     * updateTexImage failed.
     */
    private final float[] mTextureMatrix = new float[16];
    /**
     * The one frame object returned by every getFrameAtTime call; its texture is mFramebuffer's
     * and only its timestamp changes. It is null when video is off or failed to open.
     */
    private VideoFrame mFrame;

    // audio
    private AudioThread mAudioThread;
    private AudioMixer.Track mTrack;

    FileInstance(Entry entry, TimingSource timingSource, AudioMixer mixer, long timelineStartTimeUs,
                 long mediaStartTimeUs, long mediaEndTimeUs, Framebuffer.Pool pool) {
        super(entry, timingSource, timelineStartTimeUs, mediaStartTimeUs, mediaEndTimeUs, pool);
        mMedia = (FileMedia) entry.mMedia;
        mMixer = mixer;
    }

    /** Media time where playing starts: the entry's start, or later when the player is already past it. */
    private long startMediaTimeUs() {
        // Without a timing source, now equals the timeline start and playback begins at the media
        // start. When now is still before the timeline start, elapsed clamps to 0. The result
        // never passes mMediaEndTimeUs.
        long now = mTimingSource == null ? mTimelineStartTimeUs : mTimingSource.getCurrentTimeUs();
        long elapsed = Math.max(0, now - mTimelineStartTimeUs);
        return Math.min(mMediaEndTimeUs, mMediaStartTimeUs + mEntry.mSpeed.multiply(elapsed));
    }

    @Override
    public synchronized void activate() {
        // Activation is one-shot: a second call, or a call after deactivate, does nothing.
        if (mIsActivated || mIsDeactivated) {
            return;
        }
        if (mEntry.isVideoEnabled() && mMedia.hasVideoTrack()) {
            try {
                openVideo();
            } catch (IOException | RuntimeException e) {
                // A failed open is logged and the partial state is released, so the entry plays
                // without video (getFrameAtTime returns null) instead of failing activation.
                LogUtils.e(TAG, "cannot decode video of " + mMedia.getLabel(), e);
                releaseVideo();
            }
        }
        if (mEntry.isAudioEnabled() && mMedia.hasAudioTrack() && mMixer != null && mMixer.isAudioEnabled()) {
            // The track's sample range is the entry's span on the timeline, converted by the
            // mixer.
            long startSample = mMixer.timeToSamples(mTimelineStartTimeUs);
            long endSample = mMixer.timeToSamples(mTimelineStartTimeUs + mEntry.getDurationUs());
            // The track must exist before the thread starts, because run reads mTrack once at its
            // top.
            mTrack = mMixer.createTrack(startSample, endSample, mEntry.mVolume, mEntry.mSpeed);
            mAudioThread = new AudioThread(startMediaTimeUs());
            mAudioThread.start();
        }
        super.activate();
    }

    @Override
    public synchronized void deactivate() {
        // The audio thread is asked to stop before its track is deleted, because run keeps adding
        // frames to that track until it exits.
        if (mAudioThread != null) {
            mAudioThread.quit();
            mAudioThread = null;
        }
        if (mTrack != null) {
            mMixer.deleteTrack(mTrack);
            mTrack = null;
        }
        releaseVideo();
        super.deactivate();
    }

    /**
     * Returns the index of the first track whose MIME type starts with prefix, or -1 when none
     * does. Tracks with no MIME value are skipped.
     */
    private static int selectTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each field is assigned as soon as it is created, so when a later step throws, activate's
     * releaseVideo frees whatever was already made.
     */
    private void openVideo() throws IOException {
        mVideoExtractor = new MediaExtractor();
        mVideoExtractor.setDataSource(mMedia.getFile().getAbsolutePath());
        int track = selectTrack(mVideoExtractor, "video/");
        if (track < 0) {
            throw new IOException("no video track");
        }
        mVideoExtractor.selectTrack(track);
        MediaFormat format = mVideoExtractor.getTrackFormat(track);
        int rotation = format.containsKey(MediaFormat.KEY_ROTATION) ? format.getInteger(MediaFormat.KEY_ROTATION) : 0;
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // A 90 or 270 degree rotation swaps the sides: a 1920x1080 stream tagged 90 gives a
        // 1080x1920 frame.
        boolean quarterTurn = rotation % 180 != 0;
        mWidth = quarterTurn ? height : width;
        mHeight = quarterTurn ? width : height;

        mOesTexture = ResourceTracker.genTexture("video", mWidth, mHeight, 4);
        mSurfaceTexture = new SurfaceTexture(mOesTexture);
        // Called on another thread when the decoder posts an image. awaitFrame waits for this flag
        // before calling updateTexImage.
        mSurfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
            synchronized (mFrameLock) {
                mFrameAvailable = true;
                mFrameLock.notifyAll();
            }
        });
        mSurface = new Surface(mSurfaceTexture);
        mVideoDecoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        // Output goes to the surface rather than to output buffers, so releaseOutputBuffer with
        // render set to true is what draws a frame.
        mVideoDecoder.configure(format, mSurface, null, 0);
        mVideoDecoder.start();
        // Seeks to the sync sample at or before the start so decoding can reach it. decodeTo then
        // drops the frames that come before the target.
        mVideoExtractor.seekTo(startMediaTimeUs(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        mFramebuffer = mFramebufferPool.createDest(mWidth, mHeight);
        mOesRenderer = TextureRendererDrawOrigin.create(true);
        // The timestamp stays -1 until a frame has been decoded.
        mFrame = new VideoFrame(-1, mFramebuffer.texid(), mWidth, mHeight, null);
    }

    /**
     * Frees and nulls each video object that exists, so it works after a partial open and when
     * called a second time from deactivate after activate's failure path.
     */
    private void releaseVideo() {
        if (mVideoDecoder != null) {
            try {
                // stop can throw in some codec states; release still follows.
                mVideoDecoder.stop();
            } catch (IllegalStateException ignored) {
            }
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
        if (mVideoExtractor != null) {
            mVideoExtractor.release();
            mVideoExtractor = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mOesTexture != 0) {
            ResourceTracker.freeTexture(mOesTexture);
            mOesTexture = 0;
        }
        if (mOesRenderer != null) {
            mOesRenderer.release();
            mOesRenderer = null;
        }
        if (mFramebuffer != null) {
            // The framebuffer goes back to the pool rather than being deleted.
            mFramebufferPool.release(mFramebuffer);
            mFramebuffer = null;
        }
        mFrame = null;
    }

    @Override
    public synchronized VideoFrame getFrameAtTime(long timeUs) {
        // Returns null after deactivate, or when video is off or failed to open.
        if (mIsDeactivated || mFrame == null) {
            return null;
        }
        // Clamped into the entry's media span. Example: a span of 0 to 5,000,000 µs asked for 7 s
        // gives a target of 4,999,999, the last microsecond inside the end.
        long target = Math.max(mMediaStartTimeUs, Math.min(timeUs, mMediaEndTimeUs - 1));
        // The copy runs only when a new image was latched; otherwise the framebuffer still holds
        // the previous frame.
        if (decodeTo(target)) {
            copyToFramebuffer();
        }
        // The timestamp is the decoded frame's presentation time, not timeUs.
        mFrame.mTimestampUs = mLastPtsUs;
        return mFrame;
    }

    /** Decodes up to the frame at target; true when a new frame was rendered into the OES texture. */
    private boolean decodeTo(long target) {
        // A target more than the tolerance before the last frame, or more than two seconds after
        // it, is reached by seeking instead of decoding forward. The flush drops queued buffers.
        // Example: last frame 3,000,000 and target 2,970,000 gives 2,990,000 < 3,000,000, so it
        // seeks.
        boolean backwards = mLastPtsUs >= 0 && target + FRAME_TOLERANCE_US < mLastPtsUs;
        boolean farAhead = mLastPtsUs >= 0 && target > mLastPtsUs + 2000000;
        if (backwards || farAhead) {
            mVideoExtractor.seekTo(target, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            mVideoDecoder.flush();
            mVideoInputDone = false;
            mVideoOutputDone = false;
            mLastPtsUs = -1;
        }
        // A target up to the tolerance after the last frame keeps the current texture. Example:
        // last frame 3,000,000 and target 3,015,000 ≤ 3,020,000, so nothing is decoded.
        if (mLastPtsUs >= 0 && target <= mLastPtsUs + FRAME_TOLERANCE_US) {
            return false;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // 500 passes of up to two timeouts each bound one call. If no wanted frame comes out,
        // false is returned and the old frame stays.
        for (int tries = 0; tries < 500 && !mVideoOutputDone; tries++) {
            if (!mVideoInputDone) {
                int in = mVideoDecoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = mVideoDecoder.getInputBuffer(in);
                    // A missing buffer or a negative size (no samples left) ends input with an
                    // empty end-of-stream buffer.
                    int size = buffer == null ? -1 : mVideoExtractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        mVideoDecoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        mVideoInputDone = true;
                    } else {
                        mVideoDecoder.queueInputBuffer(in, 0, size, mVideoExtractor.getSampleTime(), 0);
                        mVideoExtractor.advance();
                    }
                }
            }
            int out = mVideoDecoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out >= 0) {
                boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                // Frames more than the tolerance before the target are released without rendering.
                // The first one at or after target minus tolerance is rendered to the surface.
                boolean wanted = info.size > 0 && info.presentationTimeUs + FRAME_TOLERANCE_US >= target;
                mVideoDecoder.releaseOutputBuffer(out, wanted);
                if (end) {
                    mVideoOutputDone = true;
                }
                if (wanted) {
                    mLastPtsUs = info.presentationTimeUs;
                    // Latches the rendered image into the OES texture before true is returned.
                    awaitFrame();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Waits up to 100 ms for the listener's flag, checking every 10 ms, then clears the flag
     * whether or not it came and latches the newest image. On interrupt it restores the thread's
     * flag and stops waiting.
     */
    private void awaitFrame() {
        synchronized (mFrameLock) {
            long deadline = System.currentTimeMillis() + 100;
            while (!mFrameAvailable && System.currentTimeMillis() < deadline) {
                try {
                    mFrameLock.wait(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            mFrameAvailable = false;
        }
        try {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mTextureMatrix);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "updateTexImage", e);
            // The texture keeps its old content, and the matrix falls back to identity.
            Matrix.setIdentityM(mTextureMatrix, 0);
        }
    }

    /** Copies the OES frame into the framebuffer with the first row on top, like bitmap textures. */
    private void copyToFramebuffer() {
        // Only the vertex transform is flipped (y to -y). The SurfaceTexture matrix still applies
        // to texture coordinates, so the two do not cancel.
        float[] flip = new float[16];
        Matrix.setIdentityM(flip, 0);
        Matrix.scaleM(flip, 0, 1f, -1f, 1f);
        mFramebuffer.bind();
        mOesRenderer.setTransform(flip);
        mOesRenderer.setTextureMatrix(mTextureMatrix);
        // Full opacity, so the renderer's transparency uniform becomes 0.
        mOesRenderer.setAlpha(1f);
        // The viewport covers the whole framebuffer, which was sized to the rotated width and
        // height.
        mOesRenderer.renderTexture(mOesTexture, new TextureRenderer.Viewport(0, 0, mWidth, mHeight));
        mFramebuffer.unbind();
    }

    /**
     * Decodes the audio track from a media time to the entry's end and pushes stereo frames at the
     * mixer's rate into the track.
     */
    private final class AudioThread extends Thread {
        /**
         * Media time chosen at activation; the extractor seeks to the sync sample at or before it.
         */
        private final long mStartMediaUs;
        /**
         * Volatile because quit sets it from another thread. It also tells run's finally not to
         * report the track finished.
         */
        private volatile boolean mQuit;

        AudioThread(long startMediaUs) {
            super("FileInstance-audio");
            mStartMediaUs = startMediaUs;
        }

        /**
         * Sets the flag, interrupts, then waits up to one second for run to exit; after that it
         * returns without waiting further.
         */
        void quit() {
            mQuit = true;
            interrupt();
            try {
                join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            // Read once, so this thread keeps using its own track even after deactivate clears
            // mTrack.
            final AudioMixer.Track track = mTrack;
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec decoder = null;
            try {
                extractor.setDataSource(mMedia.getFile().getAbsolutePath());
                int index = selectTrack(extractor, "audio/");
                if (index < 0) {
                    return;
                }
                extractor.selectTrack(index);
                MediaFormat format = extractor.getTrackFormat(index);
                int sourceRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int sourceChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                decoder.configure(format, null, null, 0);
                decoder.start();
                extractor.seekTo(mStartMediaUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

                final int outputRate = (int) mMixer.getSampleRate();
                ResamplerCubic rateConverter = new ResamplerCubic();
                rateConverter.configure(outputRate, sourceRate);
                final long trackStart = track.mFirstPresentationSample;
                // position in the media (pre-speed) counted in output samples from the entry's media start
                long mediaSample = -1;
                // Bounds of the wanted span in output samples, counted from the entry's media
                // start. Each frame is trimmed against them before it is sent.
                final long firstSample = mMixer.timeToSamples(mStartMediaUs - mMediaStartTimeUs);
                final long lastSample = mMixer.timeToSamples(mMediaEndTimeUs - mMediaStartTimeUs);
                boolean inputDone = false;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (!mQuit) {
                    if (!inputDone) {
                        int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                        if (in >= 0) {
                            ByteBuffer buffer = decoder.getInputBuffer(in);
                            int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                            long time = extractor.getSampleTime();
                            // Samples at or past the media end are not decoded. End-of-stream is
                            // queued instead, so decoding stops at the entry's end.
                            if (size < 0 || time >= mMediaEndTimeUs) {
                                decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                decoder.queueInputBuffer(in, 0, size, time, 0);
                                extractor.advance();
                            }
                        }
                    }
                    int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    // On a format change the channel count and rate are taken from the decoder's
                    // output, and the converter is reconfigured only when the rate changed.
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat outputFormat = decoder.getOutputFormat();
                        sourceChannels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        int rate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        if (rate != sourceRate) {
                            sourceRate = rate;
                            rateConverter.configure(outputRate, sourceRate);
                        }
                        continue;
                    }
                    // Other negative results just loop, and mQuit is checked on each pass.
                    if (out < 0) {
                        continue;
                    }
                    boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    ByteBuffer output = decoder.getOutputBuffer(out);
                    if (info.size > 0 && output != null) {
                        output.position(info.offset);
                        output.limit(info.offset + info.size);
                        // The output is read as 16-bit little-endian samples, interleaved by
                        // channel.
                        ShortBuffer pcm = output.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        // Example: 4,096 shorts of 2-channel audio give 2,048 frames. Math.max
                        // keeps a zero channel count from dividing by zero.
                        int frames = pcm.remaining() / Math.max(1, sourceChannels);
                        short[] stereo = new short[frames * 2];
                        for (int i = 0; i < frames; i++) {
                            // Stereo is built from the first two channels: mono is copied to both
                            // sides, and channels past the second are dropped.
                            short left = pcm.get(i * sourceChannels);
                            short right = sourceChannels > 1 ? pcm.get(i * sourceChannels + 1) : left;
                            stereo[i * 2] = left;
                            stereo[i * 2 + 1] = right;
                        }
                        // The first decoded buffer sets the position from its presentation time.
                        // Later buffers advance it by the converted frame count, not by their own
                        // timestamps.
                        if (mediaSample < 0) {
                            mediaSample = mMixer.timeToSamples(info.presentationTimeUs - mMediaStartTimeUs);
                        }
                        // Capacity is the frames scaled by outputRate/sourceRate, plus 8 frames of
                        // slack, times two channels. Example: 1,024 frames from 44,100 to 48,000
                        // give 1,114 + 8 = 1,122 frames, so 2,244 shorts.
                        short[] converted = new short[(int) ((long) frames * outputRate / sourceRate + 8) * 2];
                        int shorts = rateConverter.resampleStereo(converted, stereo, stereo.length);
                        AudioMixer.Frame frame = new AudioMixer.Frame(mediaSample, converted, shorts / 2);
                        mediaSample += shorts / 2;
                        frame.trimStart(firstSample);
                        frame.trimEnd(lastSample);
                        // A frame with no duration left after trimming is not sent.
                        if (frame.duration > 0) {
                            // timeline position: the entry's first sample plus the media offset played at the entry's speed
                            frame.start = trackStart + mEntry.mSpeed.multiplyInverse(frame.start);
                            mMixer.addFrame(track, frame);
                        }
                    }
                    decoder.releaseOutputBuffer(out, false);
                    // Stops at the decoder's end of stream, or once the position reaches the
                    // entry's media end.
                    if (end || mediaSample >= lastSample) {
                        break;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // Any failure is logged and the thread ends; the finally block still frees the
                // codec and extractor.
                LogUtils.e(TAG, "audio of " + mMedia.getLabel(), e);
            } finally {
                if (decoder != null) {
                    try {
                        decoder.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    decoder.release();
                }
                extractor.release();
                // After quit the track is being deleted, so only a thread that ended by itself
                // reports the track finished.
                if (!mQuit) {
                    mMixer.trackFinished(track);
                }
            }
        }
    }
}
