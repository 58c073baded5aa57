/*
 * Adapts Glide's StandardGifDecoder to the GifDecoder interface by forwarding each call to one
 * wrapped instance; setData supplies the header and bytes that later advance and getNextFrame
 * calls read.
 */
package com.garlenia.libvideo.cut.gif;

import android.graphics.Bitmap;

/**
 * Decodes GIF frames with Glide's StandardGifDecoder.
 */
public class StandardGifDecoder implements GifDecoder {
    private final com.bumptech.glide.gifdecoder.StandardGifDecoder decoder;

    public StandardGifDecoder(BitmapProvider provider) {
        decoder = new com.bumptech.glide.gifdecoder.StandardGifDecoder(provider);
    }

    @Override
    public void setData(GifHeader header, byte[] data) {
        // Passes the wrapped Glide header, reachable because both classes share a package.
        decoder.setData(header.header, data);
    }

    @Override
    public void advance() {
        decoder.advance();
    }

    @Override
    public Bitmap getNextFrame() {
        return decoder.getNextFrame();
    }

    @Override
    public int getNextDelay() {
        return decoder.getNextDelay();
    }
}
