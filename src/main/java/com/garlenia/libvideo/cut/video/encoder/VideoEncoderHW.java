/*
 * start only records settings. prepareEncoder creates an H.264 codec, optionally shrinks the size,
 * configures it for surface input, wraps the codec's input surface on the given EGL, and starts
 * it. Frames are drawn into that surface, and drainEncoder passes encoded output to the callbacks.
 * flush ends the input and waits for the last frame, then close stops the codec and releases the
 * surface. The calls must run in that order: start, prepareEncoder, repeated drains, flush, close.
 */
package com.garlenia.libvideo.cut.video.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.garlenia.libvideo.cut.opengl.EGL10Helper;
import com.garlenia.libvideo.log.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * H.264 encoder fed through an input surface (frames are drawn with GL and swapped).
 */
public class VideoEncoderHW {
    private static final String TAG = "VideoEncoderHW";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10000;

    public interface Callbacks {
        void onVideoFormatChanged(MediaFormat format);

        void onVideoFrameAvailable(MediaCodec.BufferInfo info, ByteBuffer buffer);
    }

    private int mWidth;
    private int mHeight;
    private int mFps;
    private int mBitRate;
    private Map<String, Object> mParams;
    private MediaCodec mCodec;
    private CodecInputSurface mInputSurface;
    private Callbacks mCallbacks;
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    private boolean mEndOfStream;

    public VideoEncoderHW() {
    }

    /** Sizes are made even, as encoders require. params are extra MediaFormat keys. */
    public void start(int width, int height, int fps, int bitRate, Map<String, Object> params) {
        // Clearing the low bit rounds down to even, for example 721 becomes 720.
        mWidth = width & ~1;
        mHeight = height & ~1;
        mFps = fps;
        mBitRate = bitRate;
        mParams = params;
    }

    /**
     * Creates the codec and its input surface on the EGL. With isChangeResolution the size is
     * halved until the codec supports it.
     */
    public void prepareEncoder(EGL10Helper egl, Callbacks callbacks, boolean isChangeResolution) {
        mCallbacks = callbacks;
        try {
            mCodec = MediaCodec.createEncoderByType(MIME);
        } catch (IOException e) {
            throw new RuntimeException("no H.264 encoder", e);
        }
        if (isChangeResolution) {
            MediaCodecInfo.VideoCapabilities capabilities =
                    mCodec.getCodecInfo().getCapabilitiesForType(MIME).getVideoCapabilities();
            // Each step halves both sides and rounds down to even, for example 1366x768 becomes
            // 682x384. It stops once the size is supported, once either side is 16 or less, or
            // when there are no capabilities, so the result can still be unsupported.
            while (capabilities != null && !capabilities.isSizeSupported(mWidth, mHeight) && mWidth > 16 && mHeight > 16) {
                mWidth = (mWidth / 2) & ~1;
                mHeight = (mHeight / 2) & ~1;
            }
        }
        MediaFormat format = MediaFormat.createVideoFormat(MIME, mWidth, mHeight);
        // Surface colour format is what lets createInputSurface supply the frames.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
        // One key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        if (mParams != null) {
            // Each value is set with the setter matching its type; other types go in as strings,
            // and null values are skipped.
            for (Map.Entry<String, Object> param : mParams.entrySet()) {
                Object value = param.getValue();
                if (value instanceof Integer) {
                    format.setInteger(param.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    format.setLong(param.getKey(), (Long) value);
                } else if (value instanceof Float) {
                    format.setFloat(param.getKey(), (Float) value);
                } else if (value != null) {
                    format.setString(param.getKey(), value.toString());
                }
            }
        }
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface after configure and before start.
        mInputSurface = new CodecInputSurface(egl, mCodec.createInputSurface(), mWidth, mHeight);
        mCodec.start();
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    CodecInputSurface getInputSurface() {
        return mInputSurface;
    }

    /** Hands out the encoded frames; with endOfStream, ends the input and waits for the last one. */
    public void drainEncoder(boolean endOfStream) {
        if (mCodec == null) {
            return;
        }
        // End of input is signalled once; later calls with endOfStream only drain.
        if (endOfStream && !mEndOfStream) {
            mEndOfStream = true;
            mCodec.signalEndOfInputStream();
        }
        int idle = 0;
        while (true) {
            // Same pattern as the audio drain: without endOfStream it polls once and returns when
            // nothing is ready. With it, it waits up to 100 empty polls in total, or until the
            // end-of-stream buffer arrives.
            int index = mCodec.dequeueOutputBuffer(mInfo, endOfStream ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++idle > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mCallbacks.onVideoFormatChanged(mCodec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer output = mCodec.getOutputBuffer(index);
                // Codec-config data (parameter sets) is not passed on as a frame; MediaCodec also
                // puts it into the output format.
                if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mInfo.size = 0;
                }
                if (mInfo.size > 0 && output != null) {
                    output.position(mInfo.offset);
                    output.limit(mInfo.offset + mInfo.size);
                    mCallbacks.onVideoFrameAvailable(mInfo, output);
                }
                mCodec.releaseOutputBuffer(index, false);
                if ((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    public void flush() {
        drainEncoder(true);
    }

    public void close() {
        if (mCodec != null) {
            try {
                // A stop failure is only logged, so release and the surface cleanup still run.
                mCodec.stop();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "stop", e);
            }
            mCodec.release();
            mCodec = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }
}
