package com.garlenia.libvideo.cut.core;

/**
 * A value that moves linearly from v0 at t0 to v1 at t1 (timeline microseconds) and holds its end
 * values outside that span.
 */
public final class InterpolatedFloat {
    private final long t0;
    private final float v0;
    private final long t1;
    private final float v1;

    private InterpolatedFloat(long t0, float v0, long t1, float v1) {
        this.t0 = t0;
        this.v0 = v0;
        this.t1 = t1;
        this.v1 = v1;
    }

    public static InterpolatedFloat createLinear(long t0, float v0, long t1, float v1) {
        return new InterpolatedFloat(t0, v0, t1, v1);
    }

    public float getValue(long timeUs) {
        if (timeUs >= t1) {
            return v1;
        }
        if (timeUs <= t0) {
            return v0;
        }
        return v0 + (v1 - v0) * (float) (timeUs - t0) / (float) (t1 - t0);
    }

    @Override
    public InterpolatedFloat clone() {
        return new InterpolatedFloat(t0, v0, t1, v1);
    }
}
