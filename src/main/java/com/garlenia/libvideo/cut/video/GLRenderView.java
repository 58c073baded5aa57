/*
 * Renders OpenGL content into a TextureView on a dedicated GL thread, paced by Choreographer frame
 * callbacks. When the view's SurfaceTexture becomes available, it wraps it in a Surface and starts
 * a GLThread. That thread's init task binds the surface, calls onGLInit once and starts the frame
 * loop. On each frame, doFrame calls renderFrame, which asks the subclass's onGLRender to draw; on
 * success it swaps buffers and re-arms the callback unless single stepping. Tasks given to
 * queueRunnable before the thread exists are held until startGL drains them, and destroying the
 * surface stops and joins the thread before releasing the Surface.
 */
package com.garlenia.libvideo.cut.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.TextureView;

import com.garlenia.libvideo.log.LogUtils;

import java.util.ArrayDeque;
import java.util.Queue;

public class GLRenderView extends TextureView implements TextureView.SurfaceTextureListener, Choreographer.FrameCallback
{

    public static final String TAG = "GLRenderView";
    private GLThread mGLThread;
    private Surface mSurface;
    /**
     * Set by the first setSurface call and never cleared, so onGLInit runs once per view instance,
     * not once per surface.
     */
    private boolean isInit;
    /**
     * When true, renderFrame does not re-arm the frame callback, so each frame needs its own
     * startChoreographer or renderFrame call.
     */
    protected boolean isSingleStep = false;

    public GLRenderView(Context context)
    {
        super(context);
        init();
    }

    public GLRenderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setSurfaceTextureListener(this);
    }

    private void startGL(String tag, Runnable initRunnable)
    {
        mGLThread = new GLThread(tag);
        mGLThread.init(initRunnable);
        mGLThread.start();
        // The queue is drained under the same lock queueRunnable uses, so no task added before the
        // thread existed is lost. post blocks until the thread's looper exists, and these tasks
        // run after the init task.
        synchronized (tempRunnableQueue)
        {
            if (!tempRunnableQueue.isEmpty())
            {
                for (Runnable runnable : tempRunnableQueue)
                {
                    mGLThread.post(runnable);
                }
                tempRunnableQueue.clear();
            }
        }

    }

    /**
     * Holds tasks queued while no GL thread exists; it is also the lock around queueRunnable's
     * read of mGLThread.
     */
    private Queue<Runnable> tempRunnableQueue = new ArrayDeque<>();

    /**
     * Runs the task on the GL thread; queued until the thread exists.
     *
     * @param runnable
     */
    public void queueRunnable(Runnable runnable)
    {
        GLThread glThread;
        synchronized (tempRunnableQueue)
        {
            glThread = mGLThread;
            if (glThread == null)
            {
                tempRunnableQueue.add(runnable);
                return;
            }
        }
        glThread.post(runnable);
    }

    /**
     * if Single step , you should call this once
     */
    public void startChoreographer()
    {
        mGLThread.startChoreographer(this);
    }

    private void stopChoreographer()
    {
        mGLThread.stopChoreographer(this);
    }


    /**
     * This runs on the GL thread, because the Choreographer it was posted to was obtained on that
     * thread's looper.
     */
    @Override
    public void doFrame(long frameTimeNanos)
    {
        renderFrame(false);
    }

    /**
     * render by yourself .
     */
    public void renderFrame(boolean force)
    {
        // The EGL surface is made current before every draw so onGLRender always targets this
        // view's window surface.
        mGLThread.makeCurrent();
        // Choreographer callbacks fire only once, so continuous rendering depends on re-posting
        // after each successful frame. A false result stops the loop until startChoreographer is
        // called again.
        if (onGLRender(force))
        {
            mGLThread.swap();
            if (!isSingleStep)
            {
                startChoreographer();
            }
        } else
        {
            Log.e(TAG, "renderFrame: false");
        }
    }

    protected boolean onGLRender(boolean isForce)
    {
        return false;
    }

    protected void onGLInit()
    {
    }

    protected void setSurface(Surface surface, int w, int h)
    {
        // The frame callback is removed first so no frame renders while the EGL surface is
        // replaced; onGLInit then runs with the new surface current.
        stopChoreographer();
        mGLThread.setSurface(surface);
        if (!isInit)
        {
            isInit = true;
            onGLInit();
        }
        startChoreographer();
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height)
    {
        LogUtils.d(TAG, "surfaceCreated");
        // The Surface is kept in mSurface so it can be released after the GL thread stops; the
        // init task also reports the initial size through the same hook as later size changes.
        final Surface s = new Surface(surface);
        mSurface = s;
        startGL("fd media player", () ->
        {
            setSurface(s, width, height);
            onSurfaceTextureSizeChanged(surface, width, height);
        });
    }

    public void onSurfaceChangedSize(Surface surface, int width, int height)
    {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        LogUtils.d(TAG, "surfaceChanged:" + width + "," + height);

        onSurfaceChangedSize(new Surface(surface), width, height);

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        LogUtils.d(TAG, "surfaceDestroyed");

        // quitSafely lets already-due messages finish, and join waits until GLThread.run has
        // destroyed its EGL surface and released EGL, so the Surface is released only after GL
        // stops using it. Clearing mGLThread sends later queueRunnable calls back to the pending
        // queue.
        mGLThread.quitSafely();
        try
        {
            mGLThread.join();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        if (mSurface != null)
        {
            mSurface.release();
            mSurface = null;
        }

        mGLThread = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {

    }
}
