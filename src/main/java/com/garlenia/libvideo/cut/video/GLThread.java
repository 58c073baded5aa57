/*
 * A HandlerThread that owns an EGL helper for its whole life and runs the GL work posted to it.
 * run creates the helper, runs the message loop, then destroys the window surface and releases
 * EGL. init must be called before start, because onLooperPrepared runs the stored task before any
 * posted message.
 */
package com.garlenia.libvideo.cut.video;

import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Choreographer;
import android.view.Surface;

import com.garlenia.libvideo.cut.opengl.EGL10Helper;

class GLThread extends HandlerThread {
    private Handler mHandler;
    private Choreographer mChoreographer;
    private Runnable initRunnable;
    private EGL10Helper egl;
    private EGLSurface mEGLSurface;

    public GLThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        // EGL contexts are current per thread, so the helper is created on this thread before the
        // loop starts.
        egl = EGL10Helper.create(getName());
        super.run();
        egl.destroySurface(mEGLSurface);
        egl.release();
        initRunnable = null;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Choreographer.getInstance returns the instance for this thread's looper, so frame
        // callbacks posted through it run here.
        mChoreographer = Choreographer.getInstance();
        initRunnable.run();
    }

    /**
     * Synchronized so the lazily created Handler is made only once; getLooper blocks until the
     * looper is prepared.
     */
    synchronized void post(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(getLooper());
        }

        mHandler.post(runnable);
    }

    void startChoreographer(Choreographer.FrameCallback callback) {
        mChoreographer.postFrameCallback(callback);
    }

    void stopChoreographer(Choreographer.FrameCallback callback) {
        mChoreographer.removeFrameCallback(callback);
    }

    public void setSurface(Surface surface) {
        mEGLSurface = egl.createWindowSurface(surface);
        egl.makeCurrent(mEGLSurface);
    }

    public void makeCurrent() {
        egl.makeCurrent(mEGLSurface);
    }

    public void swap() {
        egl.swap(mEGLSurface);
    }

    public void init(Runnable initRunnable) {
        this.initRunnable = initRunnable;
    }

}
