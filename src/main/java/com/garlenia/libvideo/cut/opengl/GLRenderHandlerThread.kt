/*
 * A HandlerThread that owns one EGL helper. run creates it and makes the default surface current
 * before the looper starts, then releases it after the looper quits, so surface calls belong on
 * this thread.
 */
package com.garlenia.libvideo.cut.opengl

import android.opengl.EGLSurface
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface

class GLRenderHandlerThread(name:String): HandlerThread(name) {
    private var egl: EGL10Helper? = null
    private var mHandler: Handler? = null

    override fun run() {
        egl = EGL10Helper.create(name)
        egl?.makeDefaultCurrent()
        super.run()
        egl?.release()
    }

    /**
     * Builds the Handler lazily on this thread's looper; a null runnable is ignored.
     */
    fun post(r:Runnable?){
        if(mHandler == null){
            mHandler = Handler(looper)
        }
        if(r != null)
            mHandler?.post(r)
    }

    fun createWindowSurface(surface: Surface):EGLSurface{
        return egl!!.createWindowSurface(surface)
    }

    fun makeCurrent(surface:EGLSurface){
        egl?.makeCurrent(surface)
    }

    fun makeDefaultCurrent(surface:EGLSurface){
        egl?.makeDefaultCurrent()
    }

    fun swap(surface:EGLSurface){
        egl?.swap(surface)
    }

    fun destroySurface(surface: EGLSurface){
        egl?.destroySurface(surface)
    }

}
