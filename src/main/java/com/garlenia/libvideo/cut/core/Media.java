package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.cut.opengl.Framebuffer;

/**
 * A source on the timeline (file, image, gif, animation). Instances are made per entry while it plays.
 */
public interface Media {
    String getLabel();

    boolean hasAudioTrack();

    boolean hasVideoTrack();

    long getDurationUs();

    Instance createInstance(Entry entry, TimingSource timingSource, AudioMixer audioMixer,
                            long timelineStartTimeUs, long mediaStartTimeUs, long mediaEndTimeUs,
                            Framebuffer.Pool pool);

    boolean equals(Media media);
}
