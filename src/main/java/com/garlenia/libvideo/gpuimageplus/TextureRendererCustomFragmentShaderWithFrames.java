/*
 * Extends the custom fragment shader renderer with a second texture taken from a numbered sequence
 * of image files. A background BitmapLoadThread decodes frames ahead into a queue holding at most
 * two. On each setFilterVideoTime the renderer maps the time to a frame index, takes the matching
 * bitmap from the loader, uploads it into one reusable texture, and hands that id to the parent as
 * the map texture. The loader restarts at a new index when playback jumps more than three frames
 * away, and release stops and joins it before freeing the texture.
 */
package com.garlenia.libvideo.gpuimageplus;

import android.graphics.Bitmap;

import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.opengl.BitmapUtils;
import com.garlenia.libvideo.cut.opengl.EglUtils;
import com.garlenia.libvideo.cut.video.playlist.BitmapCache;
import com.garlenia.libvideo.log.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TextureRendererCustomFragmentShaderWithFrames extends TextureRendererDrawCustomFragmentShader {

    private BitmapLoadThread bitmapLoadThread;
    private int mTextureId = 0;
    private Entry.Filter.BitmapQueue bitmapQueue;
    private Bitmap currentBitmap = null;

    public static TextureRendererCustomFragmentShaderWithFrames create(String fragmentShader, Entry.Filter.BitmapQueue bitmapQueue) {
        return create(fragmentShader, bitmapQueue, false);
    }

    /**
     * setBitmapQueue starts the loader before init, so even a failed init leaves a thread for
     * release to stop.
     */
    public static TextureRendererCustomFragmentShaderWithFrames create(String fragmentShader, Entry.Filter.BitmapQueue bitmapQueue, boolean oes) {
        TextureRendererCustomFragmentShaderWithFrames renderer = new TextureRendererCustomFragmentShaderWithFrames();
        renderer.setBitmapQueue(bitmapQueue);
        renderer.setFragmentShader(fragmentShader);

        if (renderer.init(oes)) {
            // 初始化成功
            return renderer;
        } else {
            renderer.release();
            throw new RuntimeException("init render failed");
        }
    }

    private int getFrame(long filterVideoTime) {
        // Example: time 3,500,000, filter start 1,000,000, startTimeInFilter 500,000 and
        // frameDuration 400,000 give (3,500,000 - 1,000,000 - 500,000) / 400,000 = 5.
        int frameIndex = (int)((filterVideoTime - getFilterStartTime() - bitmapQueue.startTimeInFilter) / bitmapQueue.frameDuration);
        // showType 2 loops: with 8 frames, index 10 becomes 2. Otherwise the last frame is held,
        // so 10 becomes 7. Times before the start clamp to 0 in both modes.
        if (bitmapQueue.showType == 2) {
            // 循环展示
            frameIndex = Math.max(0, frameIndex % bitmapQueue.frameCount);
        } else {
            // 末尾延长
            frameIndex = Math.max(0, Math.min(frameIndex, bitmapQueue.frameCount - 1));
        }

        Bitmap bitmap = bitmapLoadThread.getFrame(frameIndex);
        // While the loader has nothing ready, the previous texture is kept; it is 0 before the
        // first upload.
        if (bitmap == null) {
            return mTextureId;
        }

        // A bitmap that getFrame returns again for the same frame is identical to currentBitmap,
        // so its already recycled pixels are never uploaded a second time.
        if (bitmap != currentBitmap) {
            currentBitmap = bitmap;
            // The first bitmap creates the texture through BitmapCache, and later bitmaps are
            // uploaded into that same texture.
            if (mTextureId == 0) {
                mTextureId = BitmapCache.shared.get(bitmap, false);
            } else {
                EglUtils.uploadTexture(mTextureId, bitmap);
            }
            bitmap.recycle();
        }

        return  mTextureId;
    }


    @Override
    public void setFilterVideoTime(long filterVideoTime) {
        super.setFilterVideoTime(filterVideoTime);

        // Runs on every time update, so the map texture follows the current frame index.
        setInputImageTextureMap(getFrame(filterVideoTime));
    }

    public void setBitmapQueue(Entry.Filter.BitmapQueue bitmapQueue) {
        this.bitmapQueue = bitmapQueue;
        // Each call starts a new loader thread; create calls it once per renderer.
        bitmapLoadThread = new BitmapLoadThread();
        bitmapLoadThread.start();
    }

    @Override
    public void release() {
        // The loader is stopped before the GL texture is freed, so no new frames arrive during
        // teardown.
        bitmapLoadThread.stopLoad();
        try {
            bitmapLoadThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bitmapLoadThread = null;

        if (mTextureId != 0) {
            BitmapCache.shared.free(mTextureId);
        }

        super.release();
    }

    class BitmapLoadThread extends Thread {
        private final static String TAG = "BitmapLoadThread";
        private BlockingQueue<Frame> queue;
        private AtomicInteger index;
        private volatile boolean isStopped = false;

        public BitmapLoadThread() {
            // Capacity 2 keeps the loader at most two decoded frames ahead; put blocks until
            // getFrame polls one.
            queue = new LinkedBlockingQueue<>(2);
            index = new AtomicInteger(0);
        }

        @Override
        public void run() {
            setName(TAG);

            // After each put, the next index advances by the same loop-or-hold rule as the
            // renderer, so in hold mode the loader keeps reloading the last frame.
            while (!isStopped) {
                try {
                    Frame frame = generateNewFrame(index.get());
                    queue.put(frame);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // 下一个index重新计算
                if (bitmapQueue.showType == 2) {
                    // 循环展示
                    index.set(index.incrementAndGet() % bitmapQueue.frameCount);
                } else {
                    // 末尾延长
                    index.set(Math.min(index.incrementAndGet(), bitmapQueue.frameCount - 1));
                }
            }
        }

        private Frame generateNewFrame(int index) {
            String framePath = bitmapQueue.framesGetter.getFramePath(index);
            Bitmap bitmap = BitmapUtils.loadBitmap(framePath,
                    1);
            return new Frame(bitmap, index);
        }

        /**
         * Queued frames, and currentFrame, are drained and recycled so that a loader blocked in
         * put can continue, see isStopped and exit. join then waits for it, and the final drain
         * recycles anything it queued meanwhile.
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
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            for (Frame f = queue.poll(); f != null; f = queue.poll()) {
                if (f.bitmap != null) {
                    f.bitmap.recycle();
                }
            }
        }

        Frame currentFrame = null;

        /**
         * Returns a bitmap for a frame at or after the wanted index and at most three frames from
         * it. Because the loader only moves forward, a frame ahead of the display is reused until
         * playback catches up. Example: holding frame 5, a request for 4 returns frame 5, a
         * request for 7 discards it and polls until frame 7 or later, and a request for 10 rewinds
         * the loader to 10.
         */
        public Bitmap getFrame(int displayFrameIndex) {
            if (currentFrame != null) {
                if (Math.abs(currentFrame.index - displayFrameIndex) > 3) {
                    // too far from the loaded frame: restart loading at the wanted index
                    rewind(displayFrameIndex);
                } else if (currentFrame.index >= displayFrameIndex) {
                    return currentFrame.bitmap;
                }
            }

            LogUtils.e(TAG + Thread.currentThread().getId(), "getFrame: " + displayFrameIndex);

            Frame frame = currentFrame;
            // Polls with 1 ms sleeps until a suitable frame arrives or the loader stops. Frames
            // behind the display are recycled on the way, and frames still too far away rewind the
            // loader again.
            while (!isStopped && (frame == null || Math.abs(frame.index - displayFrameIndex) > 3
                    || frame.index < displayFrameIndex)) {
                if (frame != null) {
                    if (Math.abs(frame.index - displayFrameIndex) > 3) {
                        // too far from the loaded frame: restart loading at the wanted index
                        rewind(displayFrameIndex);
                    }

                    if (frame.bitmap != null) {
                        frame.bitmap.recycle();
                    }
                }
                frame = queue.poll();

                if (frame == null) {
                    try {
                        sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // After a stop the loop can end with no frame, and null is returned.
            currentFrame = frame;
            if (frame != null) {
                return frame.bitmap;
            } else {
                return null;
            }
        }

        /**
         * Only retargets the next load; frames already queued from the old position are discarded
         * by getFrame's distance check.
         */
        private void rewind(int index) {
            this.index.set(index);
        }

        class Frame {
            Bitmap bitmap;
            int index;
            public Frame(Bitmap bitmap, int index) {
                this.bitmap = bitmap;
                this.index = index;
            }
        }
    }
}
