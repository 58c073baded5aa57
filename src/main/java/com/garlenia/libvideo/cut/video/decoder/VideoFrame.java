/*
 * Pairs a GL texture id with the frame's width, height and timestamp. The package constructor
 * allocates a new RGB texture of the given size through ResourceTracker and EglUtils, while the
 * public one wraps an existing id. freeTexture returns the texture and zeroes the id.
 */
package com.garlenia.libvideo.cut.video.decoder;

import android.opengl.GLES20;

import com.garlenia.libvideo.cut.opengl.EglUtils;
import com.garlenia.libvideo.cut.opengl.ResourceTracker;

/**
 * Holds a GL texture of a video frame together with its size and timestamp.
 */
public final class VideoFrame {
    /**
     * A single shared frame of size 0 by 0 with texture id 0 and timestamp 0, which can be
     * compared by reference.
     */
    public static final VideoFrame sentinel = new VideoFrame();
    public final int mWidth;
    public final int mHeight;
    public int mTextureId;
    public long mTimestamp;

    private VideoFrame() {
        mWidth = 0;
        mHeight = 0;
        mTextureId = 0;
        mTimestamp = 0;
    }

    private static int createTexture(int width, int height) {
        int tex = ResourceTracker.genTexture("createTexture", width, height, 3);
        EglUtils.initTextureForStorage(GLES20.GL_TEXTURE_2D, tex, width, height, GLES20.GL_RGB);
        EglUtils.checkGLError("createTexture");
        return tex;
    }

    VideoFrame(int width, int height) {
        this(width, height, createTexture(width, height));
    }

    public VideoFrame(int width, int height, int texture) {
        mWidth = width;
        mHeight = height;
        mTextureId = texture;
    }

    public void freeTexture() {
        ResourceTracker.freeTexture(mTextureId);
        // The id is zeroed after freeing, so the frame no longer refers to the released texture.
        mTextureId = 0;
    }
}
