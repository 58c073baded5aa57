/*
 * Carries one encoded media packet between native code and Java: buffer holds the bytes, and size
 * and pts describe them. The package-private setters are the native callbacks that fill the object
 * when it is passed to getPacket.
 */
package com.xl.media.library.base;

import java.nio.ByteBuffer;

public class EncodedPacket {
    public ByteBuffer buffer;
    public long pts;
    public int size = 0;
    public boolean eos;

    public EncodedPacket(int bufferSize) {
        pts = 0;
        // A direct buffer is used because native code can address its memory without copying.
        buffer = ByteBuffer.allocateDirect(bufferSize);
    }

    public EncodedPacket() {
        pts = 0;
        // The buffer stays null unless setBuffer assigns one.
        buffer = null;
    }

    public EncodedPacket(ByteBuffer mbuffer) {
        pts = 0;
        buffer = mbuffer;
    }

    public long getPts() {
        return pts;
    }

    public int getSize() {
        return size;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    //native call back method
    void setBuffer(ByteBuffer _buffer) {
        buffer = _buffer;
    }

    void setSize(int _size) {
        size = _size;
    }

    /**
     * The int argument is widened into the long pts field, so this setter cannot deliver a value
     * outside the int range.
     */
    void setPts(int _pts) {
        pts = _pts;
    }
}
