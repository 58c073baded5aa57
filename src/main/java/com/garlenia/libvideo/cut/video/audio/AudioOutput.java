package com.garlenia.libvideo.cut.video.audio;

/**
 * Where the player's mixed audio ends up: a speaker or an encoder.
 */
public interface AudioOutput extends AudioSink {
    void close();

    void pause();

    void resume();

    int getChannelCount();

    int getSampleRate();

    /** Sample frames worth buffering ahead. */
    int getRecommendedBufferSize();

    /** Sample frames played (or taken) so far. */
    long getPlayPosition();
}
