package com.garlenia.libvideo.cut.video.audio;

/**
 * Catmull-Rom cubic interpolation. Output sample k of the stream lies at input position
 * k × inputRate / outputRate; the last input frames are kept between calls, so chunked input gives
 * the same stream as one call (each call can only reach two frames short of its input end).
 */
public class ResamplerCubic extends AbsResampler {
    private static final int HISTORY = 3;

    /** Kept frames (interleaved stereo) preceding the next input. */
    private final short[] mHistory = new short[HISTORY * 2];
    private int mHistoryFrames;
    /** Position of the next output in input frames × outputRate, relative to the history start. */
    private long mPhase;
    private short[] mWork = new short[0];

    public ResamplerCubic() {
        reset();
    }

    @Override
    protected void reset() {
        mHistoryFrames = 0;
        mPhase = 0;
    }

    @Override
    public int resampleStereo(short[] out, short[] in, int inShorts) {
        final int inFrames = inShorts / 2;
        if (inFrames == 0) {
            return 0;
        }
        final int in2 = getInputRate();
        final int out2 = getOutputRate();
        if (in2 == out2 && mHistoryFrames == 0) {
            int n = Math.min(inShorts & ~1, out.length & ~1);
            System.arraycopy(in, 0, out, 0, n);
            return n;
        }
        final int frames = mHistoryFrames + inFrames;
        if (mWork.length < frames * 2) {
            mWork = new short[frames * 2];
        }
        System.arraycopy(mHistory, 0, mWork, 0, mHistoryFrames * 2);
        System.arraycopy(in, 0, mWork, mHistoryFrames * 2, inFrames * 2);

        int written = 0;
        final int maxOut = out.length / 2;
        while (written < maxOut) {
            long index = mPhase / out2;
            if (index + 2 >= frames) {
                break;
            }
            float t = (float) (mPhase % out2) / out2;
            for (int c = 0; c < 2; c++) {
                float p0 = sample(index - 1, c);
                float p1 = sample(index, c);
                float p2 = sample(index + 1, c);
                float p3 = sample(index + 2, c);
                float v = p1 + 0.5f * t * (p2 - p0 + t * (2f * p0 - 5f * p1 + 4f * p2 - p3 + t * (3f * (p1 - p2) + p3 - p0)));
                out[written * 2 + c] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
            }
            written++;
            mPhase += in2;
        }
        // keep the last frames for the next call and move the phase along
        int keep = Math.min(HISTORY, frames);
        long dropped = frames - keep;
        System.arraycopy(mWork, (int) dropped * 2, mHistory, 0, keep * 2);
        mHistoryFrames = keep;
        mPhase -= dropped * out2;
        if (mPhase < 0) {
            mPhase = 0;
        }
        return written * 2;
    }

    private float sample(long index, int channel) {
        if (index < 0) {
            index = 0;
        }
        return mWork[(int) index * 2 + channel];
    }
}
