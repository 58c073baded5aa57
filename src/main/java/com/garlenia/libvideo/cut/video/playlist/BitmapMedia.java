/*
 * Describes a still image by file path. It reports no audio track, no video track and a duration
 * of zero. createInstance returns a BitmapInstance, which decodes the path when activated and
 * forwards the timeline and media times unchanged.
 */
package com.garlenia.libvideo.cut.video.playlist;

import com.garlenia.libvideo.cut.core.AudioMixer;
import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.Media;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.opengl.Framebuffer;

public final class BitmapMedia implements Media {
    /**
     * The path must be non-null, because equals calls path.equals.
     */
    public BitmapMedia(String path) {
        this.path = path;
    }
    
    /**
     * Only the path is stored; width and height are not kept.
     */
    public BitmapMedia(String path, int width, int height) {
        this.path = path;
    }
    
    @Override
    public String getLabel() {
        return "bitmap";
    }
    
    private final String path;
    
    @Override
    public boolean hasAudioTrack() {
        return false;
    }
    
    @Override
    public boolean hasVideoTrack() {
        return false;
    }
    
    /**
     * BitmapInstance reads this path twice, once for the size and once to decode the image.
     */
    public String getPath() {
        return path;
    }
    
    @Override
    public long getDurationUs() {
        // Reports zero; the start and end times given to createInstance pass through as they are.
        return 0;
    }
    
    @Override
    public Instance createInstance(Entry entry,
                                   TimingSource timingSource,
                                   AudioMixer audioMixer,
                                   long timelineStartTimeUs,
                                   long mediaStartTimeUs,
                                   long mediaEndTimeUs,
                                   Framebuffer.Pool pool) {
        return new BitmapInstance(entry, timingSource, timelineStartTimeUs,
                mediaStartTimeUs, mediaEndTimeUs, pool);
    }
    
    @Override
    public boolean equals(Media media) {
        // Null or any media that is not a BitmapMedia gives false. Two media are equal
        // when their paths match.
        BitmapMedia bitmapMedia = media instanceof BitmapMedia ? (BitmapMedia) media : null;
        return bitmapMedia != null && path.equals(bitmapMedia.path);
    }
    
}
