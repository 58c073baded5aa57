package com.garlenia.libvideo.cut.video.audio;

/**
 * Receives interleaved 16-bit PCM. Positions count sample frames (one sample per channel).
 */
public interface AudioSink {
    void writeAudio(long presentationSample, short[] data, int offset, int numShorts);

    /** Pushes out whatever is buffered. */
    void flush();

    /** Drops whatever is buffered. */
    void clear();

    /** No more audio will come. */
    void finished();
}
