package com.garlenia.libvideo.cut.core;

/**
 * A speed as a fraction num/den: 200/100 plays twice as fast, 25/100 at a quarter speed.
 */
public final class Ratio {
    public int num;
    public int den;

    public Ratio(int num, int den) {
        if (num <= 0 || den <= 0) {
            throw new IllegalArgumentException("ratio must be positive: " + num + "/" + den);
        }
        this.num = num;
        this.den = den;
    }

    public boolean isOne() {
        return num == den;
    }

    /** value × num / den: playback time to timeline time. */
    public long multiply(long value) {
        return value * num / den;
    }

    /** value × den / num: a timeline duration played at this speed. */
    public long multiplyInverse(long value) {
        return value * den / num;
    }

    public Ratio times(Ratio other) {
        return new Ratio(num * other.num, den * other.den);
    }

    @Override
    public Ratio clone() {
        return new Ratio(num, den);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ratio && (long) ((Ratio) o).num * den == (long) num * ((Ratio) o).den;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits((float) num / den);
    }

    @Override
    public String toString() {
        return num + "/" + den;
    }
}
