package com.garlenia.libvideo.cut.video.decoder;

import java.nio.ByteBuffer;

/**
 * One encoded packet travelling from an extractor thread to its consumer; the buffer is reused.
 */
public class Packet {
    public ByteBuffer buffer;
    public boolean eos;
    public long pts;
    public int size;

    public Packet(int capacity) {
        buffer = ByteBuffer.allocateDirect(capacity);
    }
}
