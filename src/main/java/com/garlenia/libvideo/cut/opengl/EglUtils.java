package com.garlenia.libvideo.cut.opengl;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.garlenia.libvideo.log.LogUtils;

import java.nio.FloatBuffer;

/**
 * Small GLES 2 helpers: buffers, framebuffer objects, texture upload and error checks.
 */
public final class EglUtils {
    private static final String TAG = "EglUtils";

    private EglUtils() {
    }

    /** Native handle of the EGL context current on this thread, 0 when there is none. */
    public static long currentContextHandle() {
        EGLContext context = EGL14.eglGetCurrentContext();
        if (context == null || context.equals(EGL14.EGL_NO_CONTEXT)) {
            return 0;
        }
        return context.getNativeHandle();
    }

    public static int genFBO() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        return ids[0];
    }

    public static void deleteFBO(int fbo) {
        GLES20.glDeleteFramebuffers(1, new int[]{fbo}, 0);
    }

    public static void checkCurrentFrameBufferComplete(String where) {
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            LogUtils.e(TAG, where + ": framebuffer incomplete 0x" + Integer.toHexString(status));
        }
    }

    /** Logs every pending GL error; returns true when there was one. */
    public static boolean checkGLError(String where) {
        boolean failed = false;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            LogUtils.e(TAG, where + ": glError 0x" + Integer.toHexString(error));
            failed = true;
        }
        return failed;
    }

    public static int genBuffer() {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        return ids[0];
    }

    public static void deleteBuffer(int buffer) {
        if (buffer != 0) {
            GLES20.glDeleteBuffers(1, new int[]{buffer}, 0);
        }
    }

    public static void uploadBufferData(int target, int buffer, FloatBuffer data, int bytes) {
        GLES20.glBindBuffer(target, buffer);
        GLES20.glBufferData(target, bytes, data, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(target, 0);
    }

    private static void setDefaultParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /** Gives the texture empty storage of width × height in format (to render into). */
    public static void initTextureForStorage(int target, int texture, int width, int height, int format) {
        GLES20.glBindTexture(target, texture);
        setDefaultParameters(target);
        GLES20.glTexImage2D(target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(target, 0);
    }

    /** Replaces the texture's pixels with the bitmap's (the size may change). */
    public static void uploadTexture(int texture, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Uploads the bitmap into texture, or into a new tracked texture when texture is -1, and
     * returns the texture. Bitmaps are premultiplied, which matches the players's blending.
     */
    public static int loadTexture(Bitmap bitmap, int texture, boolean hasTransparency) {
        if (texture == -1) {
            texture = ResourceTracker.genTexture("bitmap", bitmap.getWidth(), bitmap.getHeight(), hasTransparency ? 4 : 3);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        setDefaultParameters(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return texture;
    }
}
