package com.garlenia.libvideo.cut.gif;

/**
 * The parsed header of a GIF (size, frames), wrapping Glide's.
 */
public class GifHeader {
    final com.bumptech.glide.gifdecoder.GifHeader header;

    GifHeader(com.bumptech.glide.gifdecoder.GifHeader header) {
        this.header = header;
    }

    public int getWidth() {
        return header.getWidth();
    }

    public int getHeight() {
        return header.getHeight();
    }

    public int getNumFrames() {
        return header.getNumFrames();
    }
}
