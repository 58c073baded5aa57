package com.garlenia.libvideo.cut.opengl;

import android.opengl.GLES20;

import com.garlenia.libvideo.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out GL texture names and keeps account of the live ones (tag, size, bytes per pixel), so
 * leaks and stale ids show up. The texture is not bound here: the caller decides its target (a
 * camera texture becomes GL_TEXTURE_EXTERNAL_OES through its SurfaceTexture).
 */
public final class ResourceTracker {
    private static final String TAG = "ResourceTracker";

    private static final class TextureInfo {
        final String tag;
        final long bytes;

        TextureInfo(String tag, long bytes) {
            this.tag = tag;
            this.bytes = bytes;
        }
    }

    private static final Map<Integer, TextureInfo> sTextures = new HashMap<>();
    private static long sTotalBytes;

    private ResourceTracker() {
    }

    public static synchronized int genTexture(String tag, int width, int height, int bytesPerPixel) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        long bytes = (long) width * height * bytesPerPixel;
        sTextures.put(ids[0], new TextureInfo(tag, bytes));
        sTotalBytes += bytes;
        LogUtils.d(TAG, "genTexture " + ids[0] + " " + tag + " " + width + "x" + height + ", live bytes " + sTotalBytes);
        return ids[0];
    }

    public static synchronized void freeTexture(int textureId) {
        TextureInfo info = sTextures.remove(textureId);
        if (info == null) {
            LogUtils.e(TAG, "freeTexture: unknown texture " + textureId);
            return;
        }
        sTotalBytes -= info.bytes;
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    /**
     * Throws when the id was never handed out or has been freed.
     */
    public static synchronized void checkTextureId(int textureId) {
        if (!sTextures.containsKey(textureId)) {
            throw new IllegalStateException("texture " + textureId + " is not alive");
        }
    }

    public static synchronized int liveTextureCount() {
        return sTextures.size();
    }
}
