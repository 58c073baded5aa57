package com.garlenia.libvideo.cut.core;

import com.garlenia.libvideo.cut.opengl.Framebuffer;

/**
 * One playing occurrence of an entry's media. The player activates it when the entry starts (on
 * the GL thread), asks it for frames at media times and deactivates it when the entry ends.
 */
public abstract class Instance {
    protected final Entry mEntry;
    protected final TimingSource mTimingSource;
    protected final long mTimelineStartTimeUs;
    protected final long mMediaStartTimeUs;
    protected final long mMediaEndTimeUs;
    protected final Framebuffer.Pool mFramebufferPool;
    protected boolean mIsActivated;
    protected boolean mIsDeactivated;

    protected Instance(Entry entry, TimingSource timingSource, long timelineStartTimeUs,
                       long mediaStartTimeUs, long mediaEndTimeUs, Framebuffer.Pool pool) {
        mEntry = entry;
        mTimingSource = timingSource;
        mTimelineStartTimeUs = timelineStartTimeUs;
        mMediaStartTimeUs = mediaStartTimeUs;
        mMediaEndTimeUs = mediaEndTimeUs;
        mFramebufferPool = pool;
    }

    public Entry getEntry() {
        return mEntry;
    }

    public synchronized void activate() {
        mIsActivated = true;
    }

    public synchronized void deactivate() {
        mIsDeactivated = true;
    }

    public boolean isActivated() {
        return mIsActivated && !mIsDeactivated;
    }

    /**
     * @param timeUs media time (the entry's media start plus the elapsed timeline time × speed)
     */
    public abstract VideoFrame getFrameAtTime(long timeUs);

    public boolean hasAlphaChannel() {
        return false;
    }

    /**
     * Called once per drawn frame with the timeline time and the time since the previous frame.
     */
    public void update(long timeUs, long deltaTimeUs) {
        if (mEntry.mAnimatable != null) {
            mEntry.mAnimatable.animate(this);
        }
    }
}
