/*
 * Collects encoded output from an AAC audio encoder and a hardware video encoder through
 * callbacks, queues it per track, and writes it into a MediaMuxer MP4 file ordered by presentation
 * time. enableVideo and enableAudio create the encoders. The muxer starts only after every enabled
 * encoder has reported its format and added a track, and frames stay queued until then. Video is
 * drawn on the encoder's input surface between startFrame and finishFrame, and PCM audio enters
 * through writeAudio. Queue additions and muxing run under the object's lock, and close flushes
 * the encoders, drains the queues, and stops and releases the muxer.
 */
package com.garlenia.libvideo.cut.video.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.garlenia.libvideo.cut.opengl.EGL10Helper;
import com.garlenia.libvideo.cut.video.audio.AudioEncoderAAC;
import com.garlenia.libvideo.cut.video.audio.AudioOutput;
import com.garlenia.libvideo.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

public class MP4Output implements AudioOutput {
    private static final String TAG = "MP4Output";

    /**
     * Holds a copy of one encoded buffer and its BufferInfo so it can wait in a queue after the
     * encoder callback returns. The data buffer is allocated at the source's limit and filled from
     * the source's current position.
     */
    static final class EncodedFrame {
        final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
        final ByteBuffer mData;

        EncodedFrame(MediaCodec.BufferInfo info, ByteBuffer data) {
            mInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags);
            mData = ByteBuffer.allocate(data.limit());
            mData.put(data);
        }
    }

    private static final int CHANNEL_COUNT = 2;

    // frames waiting (time is microseconds)
    private final Queue<EncodedFrame> mAudioFrames = new LinkedList<>();
    private final Queue<EncodedFrame> mVideoFrames = new LinkedList<>();

    // encoders
    private AudioEncoderAAC mAudioEncoder;
    private VideoEncoderHW mVideoEncoder;

    private MediaMuxer mMediaMuxer;

    // track indexes
    private int mAudioTrackIndex = -1;
    private int mVideoTrackIndex = -1;


    /**
     * Set once, when the muxer is started; frames are written only while it is true.
     */
    private boolean mMuxerStarted;

    /**
     * Set by close after stop was attempted, so later emits are refused.
     */
    private boolean mMuxerStopped;
    /**
     * The next expected audio sample frame per channel, used only to log gaps in writeAudio.
     */
    private long mExpectedPresentationSample = 0L;
    private int mSampleRate = -1;

    private final AudioEncoderAAC.Callbacks mAudioEncoderCallbacks = new AudioEncoderAAC.Callbacks() {

        @Override
        public void onAudioFormatChanged(MediaFormat format) {
            // Adds the audio track; the muxer starts only once every enabled encoder has a track
            // index.
            mAudioTrackIndex = mMediaMuxer.addTrack(format);
            tryStartMuxer();
        }

        @Override
        public void onAudioBufferAvailable(MediaCodec.BufferInfo info, ByteBuffer buffer) {
            // Queueing and muxing happen under the MP4Output lock, which is shared with the video
            // callback and close.
            synchronized (MP4Output.this) {
                com.garlenia.libvideo.log.LogUtils
                        .d(TAG, String.format("got encoded audio with pts:%dus", info.presentationTimeUs));
                mAudioFrames.add(new EncodedFrame(info, buffer));
                mux(false);
                com.garlenia.libvideo.log.LogUtils.d(TAG, "MP4Output.this.mux");
            }
        }
    };
    private final VideoEncoderHW.Callbacks mVideoEncoderCallbacks = new VideoEncoderHW.Callbacks() {
        @Override
        public void onVideoFormatChanged(MediaFormat format) {
            mVideoTrackIndex = mMediaMuxer.addTrack(format);
            tryStartMuxer();
        }

        @Override
        public void onVideoFrameAvailable(MediaCodec.BufferInfo info, ByteBuffer buffer) {
            synchronized (MP4Output.this) {
                LogUtils
                        .d(TAG, String.format("got encoded video with pts:%dus", info.presentationTimeUs));
                mVideoFrames.add(new EncodedFrame(info, buffer));
                mux(false);
            }
        }
    };
    /**
     * Only set through setPlayPosition and returned unchanged by getPlayPosition.
     */
    private long mPlayPosition;


    public MP4Output(String filePath) throws IOException {
        File file = new File(filePath);
        // Any existing file is deleted first; a failed delete, including when no file exists, is
        // only logged.
        if (!file.delete()) {
            com.garlenia.libvideo.log.LogUtils.e(TAG, "delete failed");
        }
        mMediaMuxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    public void finished() {

    }

    public int getHeight() {
        return mVideoEncoder.getHeight();
    }

    public int getWidth() {
        return mVideoEncoder.getWidth();
    }

    /**
     * Must run before frames are drawn, because startFrame and finishFrame use the encoder created
     * here. Passing the callbacks links its output to the muxer.
     */
    public synchronized void enableVideo(EGL10Helper EGL, int width, int height, int fps, int iFrameInterval, Map<String, Object> params, boolean isChangeResolution) {
        mVideoEncoder = new VideoEncoderHW();
        mVideoEncoder.start(height, fps, iFrameInterval, width, params);
        mVideoEncoder.prepareEncoder(EGL, mVideoEncoderCallbacks, isChangeResolution);
    }

    /**
     * Records the sample rate and creates a 2-channel AAC encoder whose output reaches mux through
     * the audio callbacks.
     */
    public synchronized void enableAudio(int sampleRate, int bitRate) {
        mSampleRate = sampleRate;
        mAudioEncoder = new AudioEncoderAAC(sampleRate, bitRate, CHANNEL_COUNT);
        mAudioEncoder.prepareEncoder(mAudioEncoderCallbacks);
    }

    @Override
    public synchronized void close() {
        // Encoders are flushed and closed before the queues are drained and the muxer is stopped.
        if (mAudioEncoder != null) {
            mAudioEncoder.flush();
            mAudioEncoder.close();
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.flush();
            mVideoEncoder.close();
        }

        mux(true);

        // stop is called only on a started muxer, and mMuxerStopped is set even if stop threw, so
        // later emits are dropped.
        if (mMuxerStarted && !mMuxerStopped) {
            try {
                mMediaMuxer.stop();
            } catch (IllegalStateException e) {
                com.garlenia.libvideo.log.LogUtils.e(TAG, "media muxer stop", e);
            }
            // this can only be done if the muxer was actually started
            mMuxerStopped = true;
        }

        try {
            // Release is attempted in every case, whether or not the muxer was started.
            mMediaMuxer.release();
        } catch (IllegalStateException e) {
            com.garlenia.libvideo.log.LogUtils.e(TAG, "media muxer release", e);
        }
    }

    @Override
    public void pause() {
        throw new RuntimeException("unimplemented");
    }

    @Override
    public void resume() {
        throw new RuntimeException("unimplemented");
    }

    @Override
    public void clear() {

    }

    @Override
    public void flush() {

    }

    @Override
    public int getChannelCount() {
        return CHANNEL_COUNT;
    }

    @Override
    public int getSampleRate() {
        return mSampleRate;
    }

    @Override
    public int getRecommendedBufferSize() {
        return mSampleRate;
    }

    @Override
    public long getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(long pos) {
        mPlayPosition = pos;
    }

    private byte[] shortArrayToByteArray(short shortArr[], int offset, int length) {
        // Each short takes two bytes in native byte order, so a length of 1024 gives 2048 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.asShortBuffer().put(shortArr, offset, length);
        return byteBuffer.array();
    }

    @Override
    public void writeAudio(long presentationSample, short[] sampleData, final int offset, final int numSamples) {
        // A gap is only logged; the audio is still encoded.
        if (presentationSample != mExpectedPresentationSample) {
            com.garlenia.libvideo.log.LogUtils.e(TAG, "non-contiguous audio");
        }
        // numSamples counts interleaved shorts across both channels. So presentationSample 0 with
        // 2048 shorts covers 1024 frames, and the next expected sample is 1024.
        mExpectedPresentationSample = presentationSample + numSamples / CHANNEL_COUNT;
        com.garlenia.libvideo.log.LogUtils.d(TAG, String.format("got audio offset:%d, numSamples:%d, pts:%d -> %d", offset, numSamples, presentationSample, mExpectedPresentationSample - 1));
        byte[] bytes = shortArrayToByteArray(sampleData, offset, numSamples);
        boolean isEnd = false;
        mAudioEncoder.offerEncoder(bytes, isEnd);
        com.garlenia.libvideo.log.LogUtils.d(TAG, "mAudioEncoder offerEncoder finnished");
    }

    // starts the muxer once every enabled encoder has added its track
    private synchronized void tryStartMuxer() {
        if (mMuxerStarted) {
            return;
        }

        // The muxer is ready unless an enabled encoder has not added its track yet; with both
        // enabled and only the video format known, it waits.
        boolean ready = true;

        // muxer not ready
        if (mAudioEncoder != null && mAudioTrackIndex == -1) {
            ready = false;
        }
        if (mVideoEncoder != null && mVideoTrackIndex == -1) {
            ready = false;
        }

        if (ready) {
            mMuxerStarted = true;
            mMediaMuxer.start();
        }
    }

    // mux
    private synchronized void mux(boolean everything) {
        // frames stay queued until the muxer has started
        if (!mMuxerStarted) {
            return;
        }
        // Each pass looks at both queue heads and writes at most one frame.
        while (true) {
            // get head
            EncodedFrame audioHead = mAudioFrames.peek();
            EncodedFrame videoHead = mVideoFrames.peek();

            // both are null
            if (audioHead == null && videoHead == null) {
                return;
            }

            // only one encoder is enabled
            if (mAudioEncoder == null || mVideoEncoder == null) {
                if (mAudioEncoder != null && audioHead != null) {
                    emitAudio();
                }
                if (mVideoEncoder != null && videoHead != null) {
                    emitVideo();
                }
                return;
            }

            // both are ready
            if (audioHead != null && videoHead != null) {
                if (audioHead.mInfo.presentationTimeUs < videoHead.mInfo.presentationTimeUs) {
                    emitAudio();
                } else {
                    emitVideo();
                }
                continue;
            }

            // When only one queue has frames, one frame from it is written and the method returns.
            if (audioHead != null) {
                emitAudio();
            } else {
                emitVideo();
            }
            return;
        }
    }

    private void emitAudio() {
        EncodedFrame frame = mAudioFrames.poll();
        // requireNonNull turns an unexpected empty queue into a NullPointerException.
        emit(mAudioTrackIndex, Objects.requireNonNull(frame));
    }

    private void emitVideo() {
        EncodedFrame frame = mVideoFrames.poll();
        emit(mVideoTrackIndex, Objects.requireNonNull(frame));
    }

    private void emit(int trackIndex, EncodedFrame frame) {
        com.garlenia.libvideo.log.LogUtils.d(TAG, String.format("emit: track:%d/%s pts:%d", trackIndex, trackIndex == mAudioTrackIndex ? "audio" : "video", frame.mInfo.presentationTimeUs));
        // A frame refused here has already been removed from its queue, so it is not written at
        // all.
        if (!mMuxerStarted) {
            com.garlenia.libvideo.log.LogUtils.e(TAG, "writing data on muxer that has not started");
            return;
        }

        // skip when stopped
        if (mMuxerStopped) {
            com.garlenia.libvideo.log.LogUtils.e(TAG, "writing data on stopped muxer!");
            return;
        }

        // write
        try {
            mMediaMuxer.writeSampleData(trackIndex, frame.mData, frame.mInfo);
        } catch (IllegalStateException e) {
            com.garlenia.libvideo.log.LogUtils.e(TAG, "muxer error", e);
            // The exception is logged and then rethrown to the callback or close that triggered
            // mux.
            throw e;
        }
    }

    public void startFrame(long pts) {
        com.garlenia.libvideo.log.LogUtils.d(TAG, "startFrame , this.mVideoEncoder.mInputSurface.makeCurrent:" + pts);

        CodecInputSurface InputSurface = mVideoEncoder.getInputSurface();
        // The pts is in microseconds; makeCurrent multiplies it by 1000 to set the surface's
        // presentation time in nanoseconds.
        InputSurface.makeCurrent(pts);
    }

    public void finishFrame() {
        CodecInputSurface InputSurface = mVideoEncoder.getInputSurface();
        // Swapping submits the drawn frame to the encoder; drainEncoder(false) then pulls
        // available output without ending the stream.
        InputSurface.swap();
        mVideoEncoder.drainEncoder(false);
    }
}
