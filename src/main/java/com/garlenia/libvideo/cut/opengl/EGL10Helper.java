/*
 * Owns the EGL state for one renderer. create runs init, which gets the default display, picks an
 * 8-bit RGBA config for both window and pbuffer surfaces, and creates a GLES 2 context and a 1×1
 * pbuffer. Callers then create window surfaces from that config, make them current, swap and
 * destroy them. Whenever no surface is given, or the draw surface is destroyed, the context falls
 * back to the pbuffer. The fields stay valid until release, which tears everything down and resets
 * them.
 */
package com.garlenia.libvideo.cut.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.garlenia.libvideo.log.LogUtils;

/**
 * One EGL (EGL14) display, GLES 2 context and 1×1 pbuffer ("default" surface) for one thread.
 * The config is recordable, so window surfaces can feed a MediaCodec input surface.
 */
public class EGL10Helper {
    private static final String TAG = "EGL10Helper";
    /**
     * Attribute id used only in the config request, since EGL14 has no constant for it.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final String mName;
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    /**
     * Chosen once in init and reused for every surface, so surfaces always match the context.
     */
    private EGLConfig mConfig;
    private EGLSurface mDefaultSurface = EGL14.EGL_NO_SURFACE;

    private EGL10Helper(String name) {
        mName = name;
    }

    /**
     * init throws on any failure, so a returned helper has a display, config and context.
     */
    public static EGL10Helper create(String name) {
        EGL10Helper helper = new EGL10Helper(name);
        helper.init();
        return helper;
    }

    private void init() {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mDisplay == null || mDisplay.equals(EGL14.EGL_NO_DISPLAY)) {
            throw new RuntimeException(mName + ": no EGL display");
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            throw new RuntimeException(mName + ": eglInitialize failed");
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is requested, and a successful call can still report zero matches, so
        // both results are checked.
        if (!EGL14.eglChooseConfig(mDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException(mName + ": no EGL config");
        }
        mConfig = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mContext = EGL14.eglCreateContext(mDisplay, mConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (mContext == null || mContext.equals(EGL14.EGL_NO_CONTEXT)) {
            throw new RuntimeException(mName + ": eglCreateContext failed");
        }
        int[] pbufferAttributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        // The pbuffer result is not checked; it is what makeDefaultCurrent binds when no window
        // surface is in use.
        mDefaultSurface = EGL14.eglCreatePbufferSurface(mDisplay, mConfig, pbufferAttributes, 0);
    }

    public EGLSurface createWindowSurface(Surface surface) {
        int[] attributes = {EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, surface, attributes, 0);
        if (eglSurface == null || eglSurface.equals(EGL14.EGL_NO_SURFACE)) {
            LogUtils.e(TAG, mName + ": eglCreateWindowSurface failed 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        return eglSurface;
    }

    /** Makes the surface current; null means the default pbuffer surface. */
    public void makeCurrent(EGLSurface surface) {
        if (surface == null || surface.equals(EGL14.EGL_NO_SURFACE)) {
            makeDefaultCurrent();
            return;
        }
        if (!EGL14.eglMakeCurrent(mDisplay, surface, surface, mContext)) {
            LogUtils.e(TAG, mName + ": eglMakeCurrent failed");
        }
    }

    public void makeDefaultCurrent() {
        EGL14.eglMakeCurrent(mDisplay, mDefaultSurface, mDefaultSurface, mContext);
    }

    public boolean swap(EGLSurface surface) {
        return surface != null && EGL14.eglSwapBuffers(mDisplay, surface);
    }

    public void destroySurface(EGLSurface surface) {
        if (surface == null || surface.equals(EGL14.EGL_NO_SURFACE)) {
            return;
        }
        // Moves the context onto the pbuffer first so it is not left bound to a destroyed surface.
        if (surface.equals(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW))) {
            makeDefaultCurrent();
        }
        EGL14.eglDestroySurface(mDisplay, surface);
    }

    /** Timestamp of the next swap on this surface, for the encoder (nanoseconds). */
    public void setPresentationTime(EGLSurface surface, long nsecs) {
        EGLExt.eglPresentationTimeANDROID(mDisplay, surface, nsecs);
    }

    public void release() {
        if (mDisplay.equals(EGL14.EGL_NO_DISPLAY)) {
            return;
        }
        // Unbinding first lets the pbuffer and context be destroyed at once rather than lingering
        // while current.
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (mDefaultSurface != null && !mDefaultSurface.equals(EGL14.EGL_NO_SURFACE)) {
            EGL14.eglDestroySurface(mDisplay, mDefaultSurface);
        }
        EGL14.eglDestroyContext(mDisplay, mContext);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(mDisplay);
        // Resetting the handles makes a second release return at the guard above.
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mContext = EGL14.EGL_NO_CONTEXT;
        mDefaultSurface = EGL14.EGL_NO_SURFACE;
    }
}
