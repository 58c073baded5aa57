/*
 * Shares one GL texture per Bitmap object through reference counts. get finds an entry by bitmap
 * identity and increments its count, or uploads a new texture with a count of 1. free decrements
 * by texture id and releases the texture when the count reaches zero. Every method locks the
 * single shared instance, and dump writes each cached bitmap and its texture to PNG files.
 */
package com.garlenia.libvideo.cut.video.playlist;

import android.graphics.Bitmap;

import com.garlenia.libvideo.cut.opengl.BitmapUtils;
import com.garlenia.libvideo.cut.opengl.EglUtils;
import com.garlenia.libvideo.cut.opengl.ResourceTracker;

import java.util.ArrayList;

public final class BitmapCache {
    /**
     * The only instance, because the constructor is private.
     */
    public static final BitmapCache shared = new BitmapCache();
    
    private BitmapCache() {
    }
    
    private final ArrayList<Entry> mEntries = new ArrayList<Entry>();
    
    synchronized void dump() {
        int i = 0;
        for (Entry e : mEntries) {
            BitmapUtils.saveBitmap(String.format("bm%d.png", i), e.bitmap);
            BitmapUtils.saveTexture(String.format("tex%d.png", i), e.textureId,
                    e.bitmap.getWidth(), e.bitmap.getHeight());
            i++;
        }
    }
    
    public synchronized int get(Bitmap bitmap) {
        return get(bitmap, false);
    }
    
    public synchronized int get(Bitmap bitmap,boolean hasTransparency) {
        for (Entry e : mEntries) {
            // Matches by reference, so two bitmaps with identical pixels get separate textures.
            if (e.bitmap == bitmap) {
                e.refCount++;
                return e.textureId;
            }
        }
        
        // Checked only on a miss, so a cached bitmap that is recycled later still returns its
        // texture.
        if (bitmap.isRecycled()) {
            throw new RuntimeException("bitmap has been recycled");
        }
        
        // hasTransparency counts only on this first upload. Later gets with another flag reuse the
        // existing texture.
        int textureId = EglUtils.loadTexture(bitmap, -1, hasTransparency);
        
        mEntries.add(new Entry(bitmap, textureId));
        return textureId;
    }
    
    public synchronized void free(int textureId) {
        for (Entry e : mEntries) {
            if (e.textureId == textureId) {
                e.refCount--;
                if (e.refCount == 0) {
                    ResourceTracker.freeTexture(e.textureId);
                    // Removing inside the for-each is harmless because the return right after it
                    // ends the iteration.
                    mEntries.remove(e);
                }
                return;
            }
        }
        
        // Freeing an id that was never returned, or one already released, throws.
        throw new RuntimeException("texture not in cache");
    }
    
    static final class Entry {
        final Bitmap bitmap;
        final int textureId;
        /**
         * Starts at 1 for the get call that created the entry.
         */
        int refCount = 1;
        
        Entry(Bitmap bitmap, int textureId) {
            this.bitmap = bitmap;
            this.textureId = textureId;
        }
    }
}
