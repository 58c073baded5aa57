/*
 * Stands in for real media in the timeline and player tests. It reports the length and tracks it
 * was built with. Its instances draw nothing but log each requested media time into
 * requestedTimesUs, which the tests read back.
 */
package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.cut.opengl.Framebuffer;

import java.util.ArrayList;
import java.util.List;

/** A media of a given length that records the media times its instances are asked for. */
final class FakeMedia implements Media {
    final long durationUs;
    final boolean video;
    final boolean audio;
    /**
     * Shared by all instances of this media, so a test sees every request in call order.
     */
    final List<Long> requestedTimesUs = new ArrayList<>();

    FakeMedia(long durationUs, boolean video, boolean audio) {
        this.durationUs = durationUs;
        this.video = video;
        this.audio = audio;
    }

    @Override
    public String getLabel() {
        return "fake";
    }

    @Override
    public boolean hasAudioTrack() {
        return audio;
    }

    @Override
    public boolean hasVideoTrack() {
        return video;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public Instance createInstance(Entry entry, TimingSource timingSource, AudioMixer audioMixer,
                                   long timelineStartTimeUs, long mediaStartTimeUs, long mediaEndTimeUs,
                                   Framebuffer.Pool pool) {
        // The audio mixer is not handed to the instance; only getFrameAtTime is overridden.
        return new Instance(entry, timingSource, timelineStartTimeUs, mediaStartTimeUs, mediaEndTimeUs, pool) {
            @Override
            public VideoFrame getFrameAtTime(long timeUs) {
                requestedTimesUs.add(timeUs);
                // The time is recorded first; returning null means no frame is produced.
                return null;
            }
        };
    }

    @Override
    public boolean equals(Media media) {
        // Two fakes are equal only when they are the same object, even with equal fields.
        return media == this;
    }
}
