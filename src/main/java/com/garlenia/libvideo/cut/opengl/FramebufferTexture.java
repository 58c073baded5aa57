package com.garlenia.libvideo.cut.opengl;

import android.opengl.GLES20;

/**
 * The colour texture of a Framebuffer: allocated here, or an existing texture that stays owned by
 * its creator.
 */
public class FramebufferTexture {
    private final int mTextureId;
    private final boolean mOwned;
    private boolean mDestroyed;

    public FramebufferTexture(int width, int height, int format) {
        mTextureId = ResourceTracker.genTexture("framebuffer", width, height, 4);
        EglUtils.initTextureForStorage(GLES20.GL_TEXTURE_2D, mTextureId, width, height, format);
        mOwned = true;
    }

    public FramebufferTexture(int width, int height, int format, int existingTexture) {
        mTextureId = existingTexture;
        mOwned = false;
    }

    public int texid() {
        return mTextureId;
    }

    public void destroy() {
        if (mOwned && !mDestroyed) {
            ResourceTracker.freeTexture(mTextureId);
        }
        mDestroyed = true;
    }
}
