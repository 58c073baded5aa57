/*
 * Wraps an OpenGL ES framebuffer object and the color texture attached to it, and records the EGL
 * context that was current when it was built. Framebuffer.Pool hands out destination framebuffers
 * by size and reuses released ones. Construction, bind() and destroy() issue GL calls, so they run
 * on a thread with a current GL context.
 */
package com.garlenia.libvideo.cut.opengl;

import android.opengl.GLES20;

import com.garlenia.libvideo.log.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class Framebuffer {
    private static final String TAG = "Framebuffer";

    public final int width;
    public final int height;
    public final int format;

    private final int id;
    private final long context; //the context which created this frambuffer object
    private FramebufferTexture texture;
    private boolean destroyed;
    private final boolean owned;

    public boolean isInPool = false; // is in pool or not.

    /**
     * All constructors end here, so the context handle is always taken from whatever EGL context
     * is current at that moment.
     */
    private Framebuffer(int width, int height, int format, int id, FramebufferTexture texture, boolean owned) {
        this.width = width;
        this.height = height;
        this.format = format;

        this.id = id;
        this.context = EglUtils.currentContextHandle();

        this.texture = texture;
        this.owned = owned;
        LogUtils.i(TAG,String.format("allocated a new fbo:%d for texture:%d width:%d height:%d",
                this.id, texid(), this.width, this.height));
    }

    Framebuffer(int width, int height) {
        this(width, height, GLES20.GL_RGBA);
    }

    /**
     * Generates a new FBO name and a new texture of the same size and format, then attaches the
     * texture, so this framebuffer owns both.
     */
    private Framebuffer(int width, int height, int format) {
        this(width, height, format,
                EglUtils.genFBO(),
                new FramebufferTexture(width, height, format),
                true);
        bindFrameBufferOnTexture();
    }

    /**
     * Attaches the texture as color attachment 0 at mip level 0, checks completeness, then binds
     * framebuffer 0 again so the caller's binding is not left pointing at this FBO.
     */
    private void bindFrameBufferOnTexture() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texid(), 0);
        EglUtils.checkCurrentFrameBufferComplete("bindFrameBufferOnTexture ("+this.width+","+this.height+")");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Wraps an existing texture id as a framebuffer, passing 0 as the format; a new FBO is still
     * generated and is deleted on destroy().
     */
    public static Framebuffer createSource(int textureId, int width, int height) {
        return new Framebuffer(width, height, 0, EglUtils.genFBO(), new FramebufferTexture(width, height, 0, textureId), true);
    }

    /**
     * The texture is destroyed only while this object still holds it; the FBO name is deleted only
     * when owned and nonzero.
     */
    public void destroy() {
        destroyed = true;
        if (texture != null) {
            texture.destroy();
            texture = null;
        }
        if (owned && id != 0) {
            EglUtils.deleteFBO(id);
        }
    }

    private void checkContext() {
        if (EglUtils.currentContextHandle() != this.context) {
            LogUtils.e(TAG,"FBO context mismatch");
            throw new RuntimeException("FBO context mismatch");
        }
    }


    /**
     * After this call the texture reference is null, so destroy() leaves the texture alive and the
     * caller becomes responsible for it.
     */
    public int transferTextureOwnership() {
        int ret = texid();
        texture = null;
        return ret;
    }

    /**
     * Viewport and scissor are set to the full width and height so drawing covers the whole
     * attached texture.
     */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboid());
        GLES20.glViewport(0, 0, width, height);
        GLES20.glScissor(0, 0, width, height);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    //would return maybe = 0
    public int fboid() {
        // Once destroyed, 0 is returned, which is the default framebuffer in GL.
        if (!destroyed) {
            return id;
        }
        LogUtils.i(TAG, "fbo already destroyed");
        return 0;
    }

    public int texid() {
        return texture.texid();
    }

    public static class Pool {

        private static final String TAG = Pool.class.getSimpleName();

        private List<Framebuffer> pool = new LinkedList();

        public Pool() {}

        /**
         * Takes pooled framebuffers from the head, destroying each whose size differs, until one
         * matches; if the pool runs out, a new one is made. Example: pool holds 640x480 then
         * 1280x720, request 1280x720: the first is destroyed, the second returned.
         */
        public synchronized Framebuffer createDest(int width, int height) {
            LogUtils.d(TAG, "current framebuffer poos size = "+pool.size());
            if (pool.isEmpty()) {
                Framebuffer fbo = new Framebuffer(width, height);
                fbo.isInPool = true;
                // The new framebuffer is added and removed at once, so the pool is empty again
                // when it is returned.
                pool.add(fbo);
                return pool.remove(0);
            }
            Framebuffer fbo = pool.remove(0);
            fbo.bind();
            EglUtils.checkCurrentFrameBufferComplete("get Framebuffer from pool");
            fbo.unbind();
            while (fbo.width != width || fbo.height != height) {
                fbo.destroy();
                if (pool.isEmpty())
                    return createDest(width, height);
                fbo = pool.remove(0);
            }
            return fbo;
        }

        public synchronized void release(Framebuffer fbo) {
            // Appends without checking size or duplicates; the size check happens later in
            // createDest.
            pool.add(fbo);
        }

        /**
         * Destroys every pooled framebuffer and empties the list.
         */
        public void releasePool() {
            for (Framebuffer f : pool) {
                f.destroy();
            }
            pool.clear();
        }

    }
}
