/*
 * Turns the bitmaps an AnimationMedia's drawer produces into video frames that play back in step
 * with the timeline. On activation it registers the drawer's picture for time 0 in BitmapCache as
 * a texture and starts a loader thread that draws bitmaps every 1/24 s into a two-slot queue.
 * getFrameAtTime converts timeline time to animation time, takes the matching bitmap from the
 * loader, uploads it into that same texture and returns the one VideoFrame it owns. Deactivation
 * releases the texture reference and stops and drains the loader.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.graphics.Bitmap;

import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.core.VideoFrame;
import com.garlenia.libvideo.cut.opengl.EglUtils;
import com.garlenia.libvideo.cut.opengl.Framebuffer;
import com.garlenia.libvideo.log.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class AnimationInstance extends Instance {
    private static final String TAG = "AnimationInstance";
    private AnimationMedia media;
    private VideoFrame mFrame;
    private BitmapLoadThread bitmapLoadThread;
    private Bitmap cacheBitmap;
    
    AnimationInstance(Entry entry,
                      TimingSource timingSource,
                      long timelineStartTimeUs,
                      long mediaStartTimeUs,
                      long mediaEndTimeUs,
                      Framebuffer.Pool pool) {
        super(entry, timingSource, timelineStartTimeUs, mediaStartTimeUs,
                mediaEndTimeUs, pool);
    }
    
    public synchronized void activate() {
        // Runs only once; after deactivate the instance can never activate again.
        if (!mIsActivated && !mIsDeactivated) {
        
            // Each frame lasts 1,000,000 / 24 = 41,666 µs, because integer division drops the
            // fraction.
            getEntry().mFrameDurationUs = BitmapLoadThread.ONE_FRAME_DURATION_US;
            media = (AnimationMedia) mEntry.mMedia;
            // Draws time 0 on the calling thread. The cache holds one reference for this instance,
            // which deactivate releases. The loader thread draws time 0 again on its own.
            mFrame = new VideoFrame(0, BitmapCache.shared.get(media.drawer.onDraw(0)),
                    media.width, media.height, null);
            bitmapLoadThread = new BitmapLoadThread();
            bitmapLoadThread.start();

            super.activate();
        }
    }

    public synchronized void deactivate() {
        if (mFrame != null) {
            BitmapCache.shared.free(mFrame.mTextureId);
            mFrame = null;
        }

        if (bitmapLoadThread != null) {
            // stopLoad already joins the thread, so this join returns once that has happened.
            bitmapLoadThread.stopLoad();
            try {
                bitmapLoadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bitmapLoadThread = null;
        }
        super.deactivate();
    }

    public synchronized VideoFrame getFrameAtTime(long timeUs) {
        LogUtils.e(TAG, "getFrameAtTime: " + timeUs);
        if (mIsDeactivated) {
            return null;
        }
        // For example, timeUs 3,000,000 with mMediaStartTimeUs 1,000,000 asks the loader for the
        // bitmap 2,000,000 µs into the animation.
        long playTimeUs = timeUs - mMediaStartTimeUs;
        Bitmap bitmap = bitmapLoadThread.getFrame(playTimeUs);
        // getFrame keeps returning the same bitmap while it still covers the requested time. That
        // bitmap was recycled just below on its first upload, so the identity check keeps it from
        // being uploaded again.
        if (bitmap != null && bitmap != cacheBitmap) {
            EglUtils.uploadTexture(mFrame.mTextureId, bitmap);
            bitmap.recycle();
            cacheBitmap = bitmap;
        }

        return mFrame;
    }

    class BitmapLoadThread extends Thread {
        private static final String TAG = "BitmapLoadThread";
        /**
         * With capacity 2, put blocks the producer once two frames wait, so drawing never runs far
         * ahead of playback.
         */
        private BlockingQueue<Frame> queue = new LinkedBlockingQueue<>(2);
        private volatile boolean isStopped = false;
        /**
         * Written by the producer and also by rewind on the consumer's thread, so it is volatile
         * and its updates take this thread's lock.
         */
        private volatile long currentTimeUs = 0;

        public static final int FRAME_IN_SECOND = 24;
        public static final int ONE_FRAME_DURATION_US = 1000_000 / FRAME_IN_SECOND;

        @Override
        public void run() {
            this.setName(TAG);
            // Draws one frame past the end. For a 100,000 µs duration the bound is 141,666, so
            // frames are drawn at 0, 41,666, 83,332 and 124,998.
            while (!isStopped && currentTimeUs < media.getDurationUs() + ONE_FRAME_DURATION_US) {
                try {
                    Frame frame = generateFrame(currentTimeUs);
                    queue.put(frame);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The lock keeps a rewind from being lost inside this increment. A rewind that
                // lands just before it makes the next frame one step after the requested time,
                // which still passes getFrame's frame.timeUs >= timeUs test.
                synchronized (this) {
                    currentTimeUs += ONE_FRAME_DURATION_US;
                }
            }
            try {
                // A frame with a null bitmap marks the end. getFrame stops scanning when it
                // reaches it.
                queue.put(new Frame(null, currentTimeUs));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private Frame generateFrame(long timeUs) {
            Bitmap bitmap = media.drawer.onDraw(timeUs);
            return new Frame(bitmap, timeUs);
        }

        /**
         * Draining before the join frees a producer that is blocked in put, so it can see
         * isStopped and exit. The drain after the join recycles whatever it added meanwhile,
         * including the end marker.
         */
        public void stopLoad() {
            isStopped = true;
            if (currentFrame == null) {
                currentFrame = queue.poll();
            }
            while (currentFrame != null) {
                if (currentFrame.bitmap != null) {
                    currentFrame.bitmap.recycle();
                }
                currentFrame = queue.poll();
            }
            try {
                this.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            for (Frame f = queue.poll(); f != null; f = queue.poll()) {
                if (f.bitmap != null) {
                    f.bitmap.recycle();
                }
            }

        }

        /**
         * The frame most recently taken by the consumer. Both stopLoad and getFrame reach it
         * through the instance's synchronized methods.
         */
        Frame currentFrame = null;

        /**
         * Returns the current bitmap if it is no more than 0.5 s ahead of timeUs. A request more
         * than 0.5 s away from it first moves the producer to timeUs. Otherwise queued frames are
         * recycled until one is within 0.5 s and not earlier. For example, a current frame at
         * 2,000,000 with a request at 2,030,000 is polled past, while a request at 3,000,000
         * rewinds first.
         */
        public Bitmap getFrame(long timeUs) {
            LogUtils.e(TAG + Thread.currentThread().getId(), "getFrame1: ");
            if (currentFrame != null) {
                if ((Math.abs(currentFrame.timeUs - timeUs) > 500_000)) {
                    rewind(timeUs);
                } else if (currentFrame.timeUs >= timeUs) {
                    return currentFrame.bitmap;
                }
            }
            LogUtils.e(TAG + Thread.currentThread().getId(), "getFrame: " + timeUs);
            Frame frame = currentFrame;
            // A poll that times out leaves frame null, and the loop waits again.
            while (frame == null || (Math.abs(frame.timeUs - timeUs) > 500_000) || frame.timeUs < timeUs) {
                if (frame != null) {
                    // Reaching the end marker returns null. getFrameAtTime then keeps showing the
                    // last uploaded texture.
                    if (frame.bitmap == null) {
                        break;
                    }
                    frame.bitmap.recycle();
                }
                try {
                    frame = queue.poll(500, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            currentFrame = frame;
            return currentFrame.bitmap;
        }

        private synchronized void rewind(long timeUs) {
            currentTimeUs = timeUs;
        }

        class Frame {
            public Frame(Bitmap bitmap, long timeUs) {
                this.bitmap = bitmap;
                this.timeUs = timeUs;
            }

            Bitmap bitmap;
            long timeUs;
        }
    }
}
