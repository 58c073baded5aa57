/*
 * Loads a GIF file into memory, reads its header for size and frame count, and gives the bytes to
 * a StandardGifDecoder that produces bitmaps on demand. Instances are cached per absolute path in
 * a static WeakHashMap and reused while the file's modification time is unchanged. getBitmap
 * advances the decoder by wall-clock time, so calls within one frame's delay return the same
 * bitmap, and GifInstance polls it to animate. The media reports neither a video nor an audio
 * track and builds GifInstance objects for playlist entries.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.graphics.Bitmap;

import com.garlenia.libvideo.cut.core.AudioMixer;
import com.garlenia.libvideo.cut.core.Entry;
import com.garlenia.libvideo.cut.core.Instance;
import com.garlenia.libvideo.cut.core.Media;
import com.garlenia.libvideo.cut.core.TimingSource;
import com.garlenia.libvideo.cut.gif.GifDecoder;
import com.garlenia.libvideo.cut.gif.GifHeader;
import com.garlenia.libvideo.cut.gif.GifHeaderParser;
import com.garlenia.libvideo.cut.gif.StandardGifDecoder;
import com.garlenia.libvideo.cut.opengl.Framebuffer;
import com.garlenia.libvideo.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.WeakHashMap;

/**
 * Holds information about the GIF Media
 */

public final class GifMedia implements Media {
    private static final String TAG = "GifMedia";
    /**
     * Keys are path strings; as a WeakHashMap, entries may vanish once a key string is no longer
     * strongly reachable, so create may decode again.
     */
    private final static WeakHashMap<String, GifMedia> mMediaMap = new WeakHashMap<>();

    private String mFilename;
    private final int mHeight;
    private final int mWidth;
    private final long mDurationUs;
    private final long mLastModified;
    private final GifDecoder decoder;
    private long mLastTime;

    private GifMedia(String filename) {
        mFilename = filename;
        File file = new File(filename);
        mLastModified = file.lastModified();
        // The file length is cast to int, and the whole file goes into one array.
        int len = (int) file.length();
        byte[] mArray = new byte[len];

        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
            buf.read(mArray, 0, mArray.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        MockProvider mockProvider = new MockProvider();
        GifHeaderParser gifHeaderParser = new GifHeaderParser();
        gifHeaderParser.setData(mArray);
        GifHeader f = gifHeaderParser.parseHeader();
        mHeight = f.getHeight();
        mWidth = f.getWidth();
        // Assumes 10 ms per frame whatever the file's own delays: 20 frames give 20 * 10 * 1000 =
        // 200,000.
        mDurationUs = (long)(f.getNumFrames() * 10 * 1000);
        decoder = new StandardGifDecoder(mockProvider);
        decoder.setData(f,mArray);
    }


    @Override
    public boolean equals(Media other) {
        // Compares paths only; null or any media that is not a GifMedia gives false.
        GifMedia gifmedia = other instanceof GifMedia ? (GifMedia)other : null;
        return gifmedia != null && this.mFilename.equals(gifmedia.mFilename);
    }

    private Bitmap mLastImage;

    /**
     * mLastTime is the wall-clock millisecond at which the current frame expires; it starts at 0,
     * so the first call always decodes. Example: a frame decoded at t=1000 with a 100 ms delay is
     * returned again until a call made after t=1100.
     */
    public Bitmap getBitmap() {
        long currentTime = System.currentTimeMillis();
        LogUtils.d(TAG, "currentTime:" + currentTime + ", this.mLastTime:" + mLastTime);
        if(currentTime > mLastTime){
            // The previous bitmap is recycled before the next is decoded, so a holder of the old
            // bitmap must not use it after the following advance.
            if(mLastImage != null){
                mLastImage.recycle();
            }

            decoder.advance();
            mLastImage = decoder.getNextFrame();
            mLastTime = currentTime+decoder.getNextDelay();
            LogUtils.d(TAG, "this.mLastTime:" + mLastTime);
        }
        return  mLastImage;
    }

    @Override
    public long getDurationUs() {
        return mDurationUs;
    }

    @Override
    public String getLabel() {
        return "gif";
    }

    @Override
    public boolean hasVideoTrack() {
        return false;
    }

    @Override
    public boolean hasAudioTrack() {
        return false;
    }

    @Override
    public Instance createInstance(Entry entry, TimingSource source, AudioMixer mixer, long inPointUs, long outPointUs, long startTimeUs, Framebuffer.Pool framebuffers){
        return new GifInstance(entry, source, inPointUs, outPointUs, startTimeUs, framebuffers);
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    public static GifMedia create(String filename) {
        return create(new File(filename));
    }

    public static GifMedia create(File file){
        // Locking on the class makes the lookup, removal and insertion one atomic step across
        // threads.
        synchronized(GifMedia.class){
            // Check to see if we have a valid cached Media with the same filename and modified timestamp
            String filename = file.getAbsolutePath();
            if(GifMedia.mMediaMap.containsKey(filename)){
                // Retrieve the cached Media object, making sure they refer to the same file and have not been modified
                GifMedia media = GifMedia.mMediaMap.get(filename);
                // A changed modification time means the file was rewritten, so the stale entry is
                // dropped and the file decoded again.
                if (media != null && media.mLastModified == file.lastModified()){
                    return media;
                }
                else{
                    GifMedia.mMediaMap.remove(filename);
                }
            }
            GifMedia media = new GifMedia(new String(filename));
            GifMedia.mMediaMap.put(filename, media);

            return media;
        }
    }

    /**
     * Allocates a fresh bitmap or array on every request; the release methods do nothing, leaving
     * reclamation to recycle calls and the garbage collector.
     */
    private static class MockProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {

        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {

        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] bytes) {

        }
    }
}
