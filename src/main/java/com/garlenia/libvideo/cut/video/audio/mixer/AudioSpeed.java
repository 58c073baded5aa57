/*
 * Changes the tempo of 16-bit audio with SoundTouch before passing it to another AudioSink. At a
 * 1:1 speed ratio writes go straight through; otherwise each block of shorts is packed into bytes
 * and fed to SoundTouch, and drain pulls processed bytes back as shorts and forwards them with a
 * position counted from the first write after clear. flush and finished push out what SoundTouch
 * still holds, and the synchronized methods guard the shared buffers.
 */
package com.garlenia.libvideo.cut.video.audio.mixer;

import com.garlenia.libvideo.cut.soundtouch.SoundTouch;
import com.garlenia.libvideo.cut.video.audio.AudioSink;
import com.garlenia.libvideo.log.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioSpeed implements AudioSink {


    private static final float SAMPLE_SCALE = 3.051851e-05F;
    private static final int WIN_SIZE = 1024;
    private static final String TAG = "AudioSpeed";
    private final int mId;
    private final int mChannels;
    private final int mSamplingRate;
    private final int mBytesPerSample;
    private final float mTempo;
    private final int mPitchSemi;
    private final AudioSink mOutputSink;
    private final SoundTouch mSoundTouch;
    private final int mSynthesisSize;
    private ByteBuffer mInputBuffer;
    private final short[] mOutputData;
    private byte[] mByteArray;
    private int mSpeedNum, mSpeedDen;
    private long mPresentationSample = -1;

    public AudioSpeed(AudioSink sink) {

        mId = 1;
        mChannels = 2;
        mSamplingRate = 44100;
        mBytesPerSample = 2;
        mTempo = 1.0f;
        mPitchSemi = 1;

        mOutputSink = sink;
        mSoundTouch = new SoundTouch(1, 2, 44100, 2, 1.0f, 1);

        // Sizes both buffers: mOutputData holds 8192 shorts and mByteArray 8192 bytes, so one
        // drain read of at most 8192 bytes fits as 4096 shorts.
        mSynthesisSize = 1024 * 4;
        mInputBuffer = null;
        mOutputData = new short[mSynthesisSize * 2]; // single place to store the output
        setSpeed(1, 1);
    }

    int getSpeedNumerator() {
        return mSpeedNum;
    }

    int getSpeedDenominator() {
        return mSpeedDen;
    }

    public synchronized void setSpeed(
            final int numerator, final int denominator) {
        mSpeedNum = numerator;
        mSpeedDen = denominator;
        // Float division, so 3/2 sets tempo 1.5, and a zero denominator throws nothing here.
        float temp = (float) numerator / denominator;
        mSoundTouch.setTempo(temp);
    }

    @Override
    public synchronized void flush() {
        mSoundTouch.finish();
        drain();
    }

    @Override
    public synchronized void clear() {
        mSoundTouch.clearBuffer(mId);
        // -1 marks the position as unset, so the next speed-changed write sets it again.
        mPresentationSample = -1;
    }

    @Override
    public synchronized void writeAudio(long presentationSample, short[] _data, int _offset, int _numShorts) {
        // Equal parts mean normal speed: SoundTouch is bypassed and the caller's position goes
        // through unchanged.
        if (mSpeedNum == mSpeedDen) {
            LogUtils.d(TAG, "presentationSample:" + presentationSample + ", _offset:" + _offset + ", _numShorts:" + _numShorts
            );
            mOutputSink.writeAudio(presentationSample, _data, _offset, _numShorts);
        } else {
            if (mPresentationSample == -1) {
                mPresentationSample = presentationSample;
            }
            // The direct buffer only grows and is reused while it is large enough.
            if (mInputBuffer == null || mInputBuffer.capacity() < _numShorts * mBytesPerSample) {
                mInputBuffer = ByteBuffer.allocateDirect(_numShorts * mBytesPerSample).order(ByteOrder.nativeOrder());
            }
            if (mByteArray == null) {
                mByteArray = new byte[mSynthesisSize * mBytesPerSample];
            }
            if (_numShorts > 0) {
                long putLen = _numShorts * 2;
                LogUtils.d("SoundTouchPlayable", "putBytes:" + putLen);
                mSoundTouch.putBytes(
                        short2byte(_data, _offset, _numShorts), _numShorts * 2);
                drain();
            }
        }
    }

    private byte[] short2byte(short[] _data, int _offset, int _numShorts) {
        ((Buffer) mInputBuffer).rewind();
        mInputBuffer.asShortBuffer().put(_data, _offset, _numShorts);
        ((Buffer) mInputBuffer).rewind();
        // _numShorts can be at most 4096 here, since mByteArray holds 8192 bytes.
        mInputBuffer.get(mByteArray, 0, _numShorts * mBytesPerSample);
        return mByteArray;
    }

    private short[] byte2short(byte[] _bytes, int _numBytes) {
        ByteBuffer inBuffer = ByteBuffer.wrap(_bytes);
        // Reads little-endian pairs into the shared mOutputData, overwriting the previous block.
        inBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(mOutputData, 0, _numBytes / 2);
        return mOutputData;
    }

    private void drain() {
        if (mByteArray == null) {
            return;
        }
        int bytesReceived = 0;
        // Repeats until getBytes returns nothing, so one call forwards all the output SoundTouch
        // has ready.
        do {
            bytesReceived = mSoundTouch.getBytes(mByteArray, mByteArray.length);
            LogUtils.d("SoundTouchPlayable", "bytesReceived:" + bytesReceived);
            if (bytesReceived > 0) {
                byte2short(mByteArray, bytesReceived);
                mOutputSink.writeAudio(mPresentationSample, mOutputData, 0, bytesReceived/2);
                // Divides by four bytes per step: 8192 bytes go out as 4096 shorts and advance the
                // position by 2048.
                mPresentationSample += bytesReceived / (mBytesPerSample * 2);
            }
        } while (bytesReceived > 0);
    }

    @Override
    public void finished() {
        flush();
        // 1 equals mId, so this clears the same buffer as clear().
        mSoundTouch.clearBuffer(1);
        mOutputSink.finished();
    }
}
