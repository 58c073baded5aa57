package com.garlenia.libvideo.cut.core;

/**
 * The player's clock as seen by the instances: the current position on the playlist's timeline.
 */
public interface TimingSource {
    long getCurrentTimeUs();
}
