// Plain stand-in for the Tencent LiteAV SDK's com.tencent.liteav.beauty.TXBeautyManager (a native
// video-effects engine that cannot be had here): it keeps the beauty levels and the colour filter it
// is given, for the stand-in pusher, and renders nothing.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {

    private float beautyLevel;
    private float whitenessLevel;
    private float ruddyLevel;
    private float filterStrength;
    private Bitmap filter;

    /** Smoothing, 0 (off) to 9. */
    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = clamp(beautyLevel);
    }

    /** Whitening, 0 (off) to 9. */
    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = clamp(whitenessLevel);
    }

    /** Rosiness, 0 (off) to 9. */
    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = clamp(ruddyLevel);
    }

    /** Filter strength, 0 to 1. */
    public void setFilterStrength(float strength) {
        this.filterStrength = Math.max(0f, Math.min(1f, strength));
    }

    /** The colour lookup image of the filter; null removes the filter. */
    public void setFilter(Bitmap image) {
        this.filter = image;
    }

    private static float clamp(float level) {
        return Math.max(0f, Math.min(9f, level));
    }
}
