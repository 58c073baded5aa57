/*
 * Declares the JNI bridge to a native media extractor built on the FFmpeg libraries. Static
 * initialization loads those libraries and then the extractor library, and each method forwards to
 * native code. The extractor method receives the owning Java object and the OS version and returns
 * an opaque long handle. Every other method takes that handle as its first argument. Results come
 * back as ints or floats, or are written into caller-supplied EncodedPacket and Sps_pps_buffer
 * objects.
 */
package com.xl.media.library.base;

/**
 * The class is package-private, so only classes in this package, such as XLExtractor, can reach
 * these native calls.
 */
class BaseNativeInterface {
    static {
        // Libraries load from avutil up to xl_extractor, each after the ones it builds on.
        // Reordering them can make a later load fail if its dependencies are not yet in the
        // process.
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("avfilter");
        System.loadLibrary("xl_extractor");
    }

    /**
     * init
     */
    static native int init(long pointer, String url, float startTimeMs, float endTimeMs);

    /**
     * seek
     */
    static native void seek(long pointer, float timeMs, boolean isStartTask);

    /**
     * rotate
     */
    static native void rotate(long pointer, boolean is90);

    /**
     * setEndTime
     */
    static native void setEndTime(long pointer, float time);

    /**
     * setBufferTime
     */
    static native void setBufferTime(long pointer, float time);

    /**
     * setBufferSize
     */
    static native void setBufferSize(long pointer, int maxSizeInBytes);

    /**
     * pause
     */
    static native void pause(long pointer);

    /**
     * resume
     */
    static native void resume(long pointer);

    /**
     * start
     */
    static native int start(long pointer);

    /**
     * stop
     */
    static native int stop(long pointer);

    /**
     * getPacket
     */
    static native int getPacket(long pointer, EncodedPacket encodedPacket);

    /**
     * getHeight
     */
    static native int getHeight(long pointer);

    /**
     * getWidth
     */
    static native int getWidth(long pointer);

    /**
     * getRotation
     */
    static native int getRotation(long pointer);

    /**
     * getSpspps
     */
    static native int getSpspps(long pointer, Sps_pps_buffer sps_pps_buffer);

    /**
     * getCodecId
     */
    static native int getCodecId(long pointer);

    /**
     * getTotalTime
     */
    static native float getTotalTime(long pointer);

    /**
     * getCurrentTime
     */
    static native float getCurrentTime(long pointer);

    /**
     * getStatus
     */
    static native int getStatus(long pointer);

    /**
     * extractor
     */
    static native long extractor(XLExtractor xlExtractor, int osVersion);

    /**
     * release
     */
    static native void release(long pointer);
}
