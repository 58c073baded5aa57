/*
 * Runs a looper thread that owns an EGL context drawing into the target SurfaceTexture. run
 * creates the context and window surface and makes them current before looping. Once the loop
 * quits, it releases the Surface wrapper, runs the onFinish callback and only then releases EGL.
 */
package com.garlenia.jper.ui.camera

import android.graphics.SurfaceTexture
import android.opengl.EGLSurface
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.garlenia.libvideo.cut.opengl.EGL10Helper

public class GLRenderHandlerThread(name: String,private val target:SurfaceTexture) : HandlerThread(name) {



    private var egl: EGL10Helper? = null
    private var windowSurface:EGLSurface? = null
    private var mHandler: Handler? = null

    override fun run() {
        egl = EGL10Helper.create(name)
        val surface = Surface(target)

        windowSurface = egl?.createWindowSurface(surface)
        egl?.makeCurrent(windowSurface)

        super.run()

        surface.release()

        onFinish?.run()

        egl?.release()
    }


    fun post(r: Runnable) {
        if (mHandler == null) {
            // Reading looper waits until run has prepared it, so the handler is created lazily on
            // the first post.
            mHandler = Handler(looper)
        }
        mHandler?.post(r)
    }

    private var onFinish: Runnable? = null
    fun onFinish(r:Runnable){
        onFinish = r
    }

    fun swap(){
        egl?.swap(windowSurface)
    }

    fun destroySurface() {
        egl?.destroySurface(windowSurface)
    }
}
