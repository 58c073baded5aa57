/*
 * prepareEncoder must run first: it configures AAC-LC from the constructor values and starts the
 * codec. offerEncoder copies PCM into as many input buffers as needed and stamps each with a time
 * derived from the bytes queued before it. Finished output is drained to the callbacks while
 * waiting for input and after queuing. flush queues an empty end-of-stream buffer and waits for
 * the codec's last output. close stops and releases the codec. offerEncoder, flush and close lock
 * the encoder, so feeding and closing from different threads do not interleave.
 */
package com.garlenia.libvideo.cut.video.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.garlenia.libvideo.log.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC-LC encoder over MediaCodec: takes 16-bit PCM bytes, hands encoded buffers to the callbacks
 * with presentation times counted from the PCM fed so far.
 */
public class AudioEncoderAAC {
    private static final String TAG = "AudioEncoderAAC";
    /**
     * Wait per dequeue, in microseconds (10 ms).
     */
    private static final long TIMEOUT_US = 10000;

    public interface Callbacks {
        void onAudioFormatChanged(MediaFormat format);

        void onAudioBufferAvailable(MediaCodec.BufferInfo info, ByteBuffer buffer);
    }

    private final int mSampleRate;
    private final int mBitRate;
    private final int mChannels;
    private MediaCodec mCodec;
    private Callbacks mCallbacks;
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    /**
     * Total PCM bytes queued so far, the only source of presentation times.
     */
    private long mBytesQueued;
    private boolean mEndOfStreamQueued;

    public AudioEncoderAAC(int sampleRate, int bitRate, int channels) {
        mSampleRate = sampleRate;
        mBitRate = bitRate;
        mChannels = channels;
    }

    public void prepareEncoder(Callbacks callbacks) {
        mCallbacks = callbacks;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, mSampleRate, mChannels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        try {
            mCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (IOException e) {
            throw new RuntimeException("no AAC encoder", e);
        }
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mCodec.start();
    }

    private long presentationTimeUs() {
        // Bytes become frames (2 bytes per sample per channel), then microseconds. With 2 channels
        // at 44100 Hz, 88200 bytes give 22050 frames, which is 500000 µs.
        return mBytesQueued / (2L * mChannels) * 1000000L / mSampleRate;
    }

    /** Queues the PCM (split over input buffers as needed), optionally ending the stream. */
    public synchronized void offerEncoder(byte[] pcm, boolean endOfStream) {
        // Input arriving before prepareEncoder, after close, or after end of stream is dropped
        // silently.
        if (mCodec == null || mEndOfStreamQueued) {
            return;
        }
        int offset = 0;
        int waits = 0;
        // With endOfStream the loop runs even for empty PCM, so a zero-size buffer can carry the
        // end-of-stream flag.
        while (offset < pcm.length || endOfStream) {
            int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
            // With no free input buffer, draining output lets the codec make room. After 500
            // failed waits the rest of the PCM is dropped.
            if (index < 0) {
                drain(false);
                if (++waits > 500) {
                    LogUtils.e(TAG, "encoder takes no input, dropping " + (pcm.length - offset) + " bytes");
                    return;
                }
                continue;
            }
            ByteBuffer input = mCodec.getInputBuffer(index);
            input.clear();
            int size = Math.min(input.remaining(), pcm.length - offset);
            input.put(pcm, offset, size);
            // The time is taken before this chunk's size is added, so it marks the chunk's first
            // sample.
            long pts = presentationTimeUs();
            offset += size;
            mBytesQueued += size;
            boolean last = endOfStream && offset >= pcm.length;
            mCodec.queueInputBuffer(index, 0, size, pts, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            if (last) {
                mEndOfStreamQueued = true;
                break;
            }
        }
        // Once end of stream is queued, this drain waits for the codec's final buffer.
        drain(mEndOfStreamQueued);
    }

    /**
     * Without untilEndOfStream, it polls with no timeout and returns at the first empty poll. With
     * it, each poll waits 10 ms, and it returns on the end-of-stream flag or after 100 empty polls
     * in total, since idle is never reset.
     */
    private void drain(boolean untilEndOfStream) {
        int idle = 0;
        while (true) {
            int index = mCodec.dequeueOutputBuffer(mInfo, untilEndOfStream ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEndOfStream || ++idle > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mCallbacks.onAudioFormatChanged(mCodec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer output = mCodec.getOutputBuffer(index);
                // Codec-config data is not passed on as a sample; MediaCodec also puts it into the
                // output format.
                if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mInfo.size = 0;
                }
                if (mInfo.size > 0 && output != null) {
                    // The callback must use the bytes before returning, because the buffer goes
                    // back to the codec right after.
                    output.position(mInfo.offset);
                    output.limit(mInfo.offset + mInfo.size);
                    mCallbacks.onAudioBufferAvailable(mInfo, output);
                }
                mCodec.releaseOutputBuffer(index, false);
                if ((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** Ends the stream and hands out everything still inside the codec. */
    public synchronized void flush() {
        if (mCodec != null && !mEndOfStreamQueued) {
            offerEncoder(new byte[0], true);
        }
    }

    public synchronized void close() {
        if (mCodec == null) {
            return;
        }
        try {
            // A stop failure is only logged, so release still runs.
            mCodec.stop();
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "stop", e);
        }
        mCodec.release();
        mCodec = null;
    }
}
