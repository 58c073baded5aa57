package com.garlenia.libvideo.cut.video.audio;

/**
 * Converts a stream of stereo samples from inputRate to outputRate. Only the ratio matters, so a
 * speed num/den is configured as (den, num): twice as fast gives half the samples.
 */
public abstract class AbsResampler {
    private int mInputRate = 1;
    private int mOutputRate = 1;

    public void configure(int outputRate, int inputRate) {
        if (outputRate <= 0 || inputRate <= 0) {
            throw new IllegalArgumentException("rates must be positive");
        }
        int gcd = gcd(outputRate, inputRate);
        mOutputRate = outputRate / gcd;
        mInputRate = inputRate / gcd;
        reset();
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    public int getInputRate() {
        return mInputRate;
    }

    public int getOutputRate() {
        return mOutputRate;
    }

    /** Forgets the samples kept from earlier calls. */
    protected abstract void reset();

    /**
     * Resamples inShorts interleaved stereo shorts of in, continuing the stream of earlier calls,
     * into out; returns the number of shorts written.
     */
    public abstract int resampleStereo(short[] out, short[] in, int inShorts);
}
