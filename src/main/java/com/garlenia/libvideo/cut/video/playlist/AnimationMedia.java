/*
 * Describes an animation of fixed width, height and duration whose pictures come from a
 * caller-supplied Drawer. It reports a video track and no audio. createInstance hands playback to
 * an AnimationInstance and passes the audio mixer nowhere.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.graphics.Bitmap;

import com.garlenia.libvideo.cut.core.AudioMixer;
import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.Media;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.opengl.Framebuffer;

public final class AnimationMedia implements Media {
    /**
     * AnimationInstance's loader draws up to one frame past this value.
     */
    private final long durationUs;
    
    public final Drawer drawer;
    
    @Override
    public String getLabel() {
        return "animation";
    }
    
    public final int width;
    
    public final int height;
    
    /**
     * Width and height are what the instance's frame reports; the drawer's bitmaps are not checked
     * against them.
     */
    public AnimationMedia(int width, int height, Drawer drawer, long durationUs) {
        this.width = width;
        this.height = height;
        this.drawer = drawer;
        this.durationUs = durationUs;
    }
    
    @Override
    public boolean hasAudioTrack() {
        return false;
    }
    
    @Override
    public boolean hasVideoTrack() {
        return true;
    }
    
    @Override
    public long getDurationUs() {
        return durationUs;
    }
    
    @Override
    public Instance createInstance(Entry entry,
                                   TimingSource timingSource,
                                   AudioMixer audioMixer,
                                   long timelineStartTimeUs,
                                   long mediaStartTimeUs,
                                   long mediaEndTimeUs,
                                   Framebuffer.Pool pool) {
        return new AnimationInstance(entry, timingSource, timelineStartTimeUs,
                mediaStartTimeUs, mediaEndTimeUs, pool);
    }
    
    @Override
    public boolean equals(Media media) {
        return this == media;
    }
    
    /**
     * Called with time in µs from the animation's start, in steps of 41,666. The instance recycles
     * the bitmaps drawn on its loader thread after uploading or skipping them, so each call must
     * return a bitmap nothing else keeps using.
     */
    public interface Drawer {
        Bitmap onDraw(long timeUs);
    }
}
