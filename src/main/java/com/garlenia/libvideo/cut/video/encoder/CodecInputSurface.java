package com.garlenia.libvideo.cut.video.encoder;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.garlenia.libvideo.cut.opengl.EGL10Helper;
import com.garlenia.libvideo.cut.opengl.EglUtils;
import com.garlenia.libvideo.log.LogUtils;

/**
 * Holds state associated with a Surface used for MediaCodec encoder input.
 * <p>
 * The constructor takes a Surface and uses it to create an EGL window surface.
 * Swapping buffers sends a frame of data to the video encoder.
 * <p>
 * This object owns the Surface -- releasing this will release the Surface too.
 */
class CodecInputSurface {
    private static final String TAG = "CodecInputSurface";
    private EGL10Helper mEGL = null;
    private EGLSurface mEGLSurface = null;
    public final int mWidth;
    public final int mHeight;
    private Surface mSurface;

    /**
     * Creates a CodecInputSurface from a Surface.
     */
    public CodecInputSurface(EGL10Helper EGL, Surface surface, int width, int height) {
        mEGL = EGL;
        mWidth = width;
        mHeight = height;

        if (surface == null) {
            // `throw null` raises NullPointerException before any EGL surface is created.
            throw null;
        }
        mSurface = surface;

        mEGLSurface = mEGL.createWindowSurface(surface);

        EglUtils.checkGLError("eglCreateWindowSurface");
    }


    /**
     * Destroys the EGL window surface and releases the Surface that was passed to our constructor.
     */
    public void release() {
        // The EGL surface is destroyed before the Surface it draws into is released. After this,
        // mSurface is null, so release runs only once.
        mEGL.destroySurface(mEGLSurface);
        mEGLSurface = EGL14.EGL_NO_SURFACE;

        mSurface.release();
        mSurface = null;
    }


    public void makeCurrent() {
        mEGL.makeCurrent(mEGLSurface);
    }

    public void makeCurrent(long us) {
        mEGL.makeCurrent(mEGLSurface);
        // Microseconds to nanoseconds, for example 33,333 us to 33,333,000 ns. This is set after
        // making the surface current.
        setPresentationTime(us * 1000);
    }

    public void setPresentationTime(long nsecs) {
        mEGL.setPresentationTime(mEGLSurface, nsecs);
    }

    /**
     * Swaps the buffers.  Use this to "publish" the current frame.
     */
    public void swap() {
        boolean f = mEGL.swap(mEGLSurface);
        if (!f) {
            // A failed swap is only logged. The caller gets no error and the frame is not sent.
            LogUtils.d(TAG, "frame failed to swap");
        }

    }
}
