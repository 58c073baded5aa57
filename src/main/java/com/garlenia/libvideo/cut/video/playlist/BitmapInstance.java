/*
 * Shows a still image file as an unchanging video frame. activate decodes the file once, at half
 * resolution when both sides exceed 1080, and registers it in BitmapCache with transparency.
 * getFrameAtTime returns that same frame at every time until deactivate releases the texture
 * reference.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.graphics.Bitmap;
import android.util.Size;

import com.garlenia.libvideo.VideoLibGlobal;
import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.core.VideoFrame;
import com.garlenia.libvideo.cut.opengl.BitmapUtils;
import com.garlenia.libvideo.cut.opengl.Framebuffer;
import com.garlenia.libvideo.log.LogUtils;

/**
 * 将Bitmap转换成视频合成
 */
public class BitmapInstance extends Instance {
    private static final String TAG = "BitmapInstance";

    private VideoFrame mFrame;

    BitmapInstance(Entry entry, TimingSource timingSource,
                   long timelineStartTimeUs, long mediaStartTimeUs,
                   long mediaEndTimeUs, Framebuffer.Pool pool) {
        super(entry, timingSource, timelineStartTimeUs, mediaStartTimeUs, mediaEndTimeUs, pool);
    }

    public synchronized void activate() {
        // Activates only once and never again after deactivation.
        if (!mIsActivated && !mIsDeactivated) {
            BitmapMedia bitmapMedia = (BitmapMedia) mEntry.mMedia;

            // Reads only the dimensions first, to choose the sample size before decoding.
            Size size = BitmapUtils.getBitmapSize(bitmapMedia.getPath());
            //宽高都超过1080时按2倍采样缩小
            int sampleSize = size.getWidth() > 1080 && size.getHeight() > 1080 ? 2 : 1;

            // A 4000x3000 file has both sides above 1080 and decodes at sample 2, about 2000x1500.
            // A 3000x1000 file decodes at full size.
            Bitmap bitmap = BitmapUtils.loadBitmap(bitmapMedia.getPath(), sampleSize);
            // A null bitmap makes BitmapCache.get throw NullPointerException. It is logged here
            // with the path, mFrame stays null and activation still completes.
            try {
                int id = BitmapCache.shared.get(bitmap, true);
                // The frame size comes from the decoded bitmap, so it reflects any sampling.
                mFrame = new VideoFrame(0, id, bitmap.getWidth(), bitmap.getHeight(), null);
            } catch (NullPointerException e) {
                VideoLibGlobal.getBuglyLog().loge("path=" + bitmapMedia.getPath(), e);
            }

            super.activate();
        }
    }

    public synchronized void deactivate() {
        LogUtils.d(TAG, "BitmapInstance, deactivate begin");
        // Skipped when the load failed or deactivate already ran.
        if (mFrame != null) {
            BitmapCache.shared.free(mFrame.mTextureId);
            mFrame = null;
        }
        super.deactivate();

        LogUtils.d(TAG, "BitmapInstance, deactivate end");
    }

    public synchronized VideoFrame getFrameAtTime(long timeUs) {
        if (mIsDeactivated) {
            return null;
        }

        // Null if the bitmap could not be registered.
        return mFrame;
    }

    /**
     * Always true, matching the transparency flag given to the cache.
     */
    public boolean hasAlphaChannel() {
        return true;
    }

    @Override
    public void update(long timeUs, long deltaTimeUs) {
        super.update(timeUs, deltaTimeUs);
    }
}
