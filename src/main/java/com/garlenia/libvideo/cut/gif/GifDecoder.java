package com.garlenia.libvideo.cut.gif;

import android.graphics.Bitmap;

/**
 * Frame-by-frame GIF decoding, handed on to Glide's gifdecoder (see StandardGifDecoder).
 */
public interface GifDecoder {

    /** Supplies the decoder's bitmaps and work arrays (Glide's provider contract). */
    interface BitmapProvider extends com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
    }

    void setData(GifHeader header, byte[] data);

    /** Moves to the next frame (the first call moves to frame 0). */
    void advance();

    /** The current frame as a bitmap, or null when it cannot be decoded. */
    Bitmap getNextFrame();

    /** Display time of the current frame in milliseconds. */
    int getNextDelay();
}
