/*
 * Shows a GIF entry as one reusable texture frame for the playlist timeline. activate takes the
 * shared GifMedia's current bitmap and registers it with BitmapCache as the frame's texture.
 * getFrameAtTime then re-uploads into that same texture whenever the media returns a different
 * bitmap, so the animation follows GifMedia's wall-clock timing, and the requested time only
 * stamps the frame. deactivate frees the texture and clears state.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.graphics.Bitmap;

import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.core.VideoFrame;
import com.garlenia.libvideo.cut.opengl.EglUtils;
import com.garlenia.libvideo.cut.opengl.Framebuffer;

/**
 * Instance of gif
 */

class GifInstance extends Instance {

    private Bitmap mBitmap;
    private GifMedia media;
    private VideoFrame mFrame;
    private int texid;

    GifInstance(Entry entry, TimingSource source, long inPoint, long outPoint, long offset, Framebuffer.Pool framebuffers){
        super(entry, source, inPoint, outPoint, offset, framebuffers);
    }

    @Override
    public boolean hasAlphaChannel() {
        return true;
    }

    @Override
    public synchronized void activate(){
        // Skipped once the base-class flags show this instance activated or deactivated.
        if( !mIsActivated && !mIsDeactivated ){
            // Retrieve's the media's bitmap to use this instance
            media = ((GifMedia) mEntry.mMedia);
            Bitmap bitmap = media.getBitmap();

            // If the media has no bitmap yet, mFrame stays null and getFrameAtTime returns null.
            if( bitmap != null && mBitmap != bitmap ){
                mFrame = new VideoFrame(0L, BitmapCache.shared.get(bitmap), media.getWidth(), media.getHeight(), null);
                mBitmap = bitmap;
            }

            super.activate();
        }
    }

    @Override
    public synchronized void deactivate(){
        if( mFrame != null )
            BitmapCache.shared.free(mFrame.mTextureId);
        mFrame = null;
        // Recycles only a bitmap the media no longer reports as its current image.
        if( mBitmap != null && !mBitmap.isRecycled() && (media == null || media.getBitmap() != mBitmap) ) {
            mBitmap.recycle();
        }
        mBitmap = null;
        super.deactivate();
    }

    @Override
    public synchronized VideoFrame getFrameAtTime(long time){
        if( mIsDeactivated || media == null || mFrame == null )
            return null;

        Bitmap bitmap = media.getBitmap();
        if( bitmap != null && mBitmap != bitmap ){
            mBitmap = bitmap;
            EglUtils.uploadTexture(mFrame.mTextureId, mBitmap);
        }

        // The same VideoFrame object is returned on every call; only its timestamp is overwritten.
        VideoFrame frame = mFrame;
        frame.mTimestampUs = time;
        return frame;
    }

    @Override
    public void update(long inPoint, long duration){
        super.update(inPoint, duration);
    }
}
