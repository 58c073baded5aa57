package com.garlenia.libvideo.cut.gif;

/**
 * Reads a GIF's header and frame table, handed on to Glide's parser.
 */
public class GifHeaderParser {
    private final com.bumptech.glide.gifdecoder.GifHeaderParser parser = new com.bumptech.glide.gifdecoder.GifHeaderParser();

    public GifHeaderParser setData(byte[] data) {
        parser.setData(data);
        return this;
    }

    public GifHeader parseHeader() {
        return new GifHeader(parser.parseHeader());
    }
}
