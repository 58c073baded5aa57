/*
 * Draws camera frames onto a view's SurfaceTexture through a dedicated GL thread.
 * createOpenGLTexture starts a GLRenderHandlerThread bound to the target texture. It then
 * allocates a texture and an input SurfaceTexture on that thread and returns a Surface wrapping it
 * for the camera to write into. Each new frame triggers the listener, which latches the image,
 * builds a rotation matrix, draws through the renderer for the current filter and swaps buffers.
 * changeFilter and the draw share the object lock, and the renderer is rebuilt lazily. stop must
 * come after createOpenGLTexture, since only that method sets glThread.
 */
package com.garlenia.jper.ui.camera

import android.graphics.SurfaceTexture
import android.opengl.Matrix
import android.view.Surface
import com.garlenia.jper.ui.edit.FilterType
import com.garlenia.jper.ui.edit.localFilterMap
import com.garlenia.jper.ui.edit.mapFilterShader
import com.garlenia.libvideo.cut.core.Entry
import com.garlenia.libvideo.cut.opengl.ResourceTracker
import com.garlenia.libvideo.gpuimageplus.TextureRenderer
import com.garlenia.libvideo.gpuimageplus.TextureRendererCustomFragmentShaderWithFrames
import com.garlenia.libvideo.gpuimageplus.TextureRendererDrawOrigin
import java.util.concurrent.CountDownLatch

class GLProcessor(val texture: SurfaceTexture, val width: Int, val height: Int, val isBack: Boolean, val rotation: Int) {

    /**
     * Scratch transform reused for every frame; it is reset to identity before rotating, so
     * transforms never pile up across frames.
     */
    private val matrix = FloatArray(16)
    /**
     * Handles each new camera frame; updateTexImage and the draw both need the EGL context that
     * the GL thread made current.
     */
    private val listener = SurfaceTexture.OnFrameAvailableListener { t ->
        t.updateTexImage()

        Matrix.setIdentityM(matrix, 0)

        // Back camera frames are rotated and mirrored, front camera frames only rotated the other way
        if (isBack) {
            Matrix.rotateM(matrix, 0, rotation.toFloat(), 0f, 0f, 1f)
            Matrix.scaleM(matrix, 0, -1f, 1f, 0f)
        } else {
            Matrix.rotateM(matrix, 0, -rotation.toFloat(), 0f, 0f, 1f)
        }
        // Shares the lock with releaseRender, so a filter change cannot free the renderer
        // mid-draw. A renderer for an outdated filter is released and rebuilt here on the GL thread.
        synchronized(this) {
            // renderFilter is the filter the live renderer was built for, so a mismatch with
            // videoFilter means a change is pending.
            if (textureRender != null && renderFilter != videoFilter) {
                releaseRender()
            }
            if (textureRender == null) {
                textureRender = createTextureRender(videoFilter)
                renderFilter = videoFilter
            }
            // Frame-based filters are pinned to time 0 on every frame, so their single frame is
            // always the one shown.
            if (textureRender is TextureRendererCustomFragmentShaderWithFrames) {
                (textureRender as TextureRendererCustomFragmentShaderWithFrames).setFilterVideoTime(0L)
            }
            textureRender?.setTransform(matrix)
            textureRender?.renderTexture(texId, TextureRenderer.Viewport(0, 0, width, height))
            glThread.swap()
        }
    }
    private var videoFilter: FilterType = FilterType.FILTER_NORMAL

    /**
     * GL texture fed by surfaceTexture; it stays 0 until the GL thread allocates it.
     */
    private var texId: Int = 0

    private lateinit var glThread: GLRenderHandlerThread

    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Locks the same monitor as the listener's synchronized block; the lock is reentrant, so
     * calling this from inside that block does not deadlock.
     */
    @Synchronized
    private fun releaseRender() {
        textureRender?.release()
        textureRender = null
    }

    fun changeFilter(videoFilter: FilterType) {
        // Only records the filter. The next frame swaps the renderer on the GL thread.
        synchronized(this) {
            this.videoFilter = videoFilter
        }
    }

    private var textureRender: TextureRenderer? = null

    private var renderFilter: FilterType? = null

    /**
     * FILTER_NORMAL uses the origin renderer; every other type goes through the frame-based shader
     * filter.
     */
    private fun createTextureRender(newFilter: FilterType): TextureRenderer {
        return when (newFilter) {
            FilterType.FILTER_NORMAL -> {
                TextureRendererDrawOrigin.create(true)
            }
            else -> {
                createMapFilter(newFilter)
            }
        }
    }

    private fun createMapFilter(newFilter: FilterType): TextureRenderer {
        val filterPath = localFilterMap(newFilter)
        val shader = mapFilterShader()

        // Describes the filter as a one-frame sequence starting at 0, each frame lasting 1_000_000
        // / 24, about 41666.7; the getter ignores the index and always returns the same
        // filterPath.
        val bitmapQueue = Entry.Filter.BitmapQueue()
        bitmapQueue.startTimeInFilter = 0
        bitmapQueue.frameCount = 1
        bitmapQueue.showType = 1
        bitmapQueue.frameDuration = 1_000_000f / 24
        bitmapQueue.framesGetter = object : Entry.Filter.FramePathGetter {
            override fun getFramePath(index: Int): String {
                return filterPath
            }

        }
        return TextureRendererCustomFragmentShaderWithFrames.create(shader, bitmapQueue, true)
    }

    fun start() {

    }

    /**
     * Blocks the caller until the GL thread has run its cleanup and ended.
     */
    fun stop() {
        val thread = glThread
        // Runs on the GL thread after its looper exits but before EGL is released, so the renderer,
        // texture and surface are freed while the context is still current.
        thread.onFinish(Runnable {
            releaseRender()
            surfaceTexture!!.release()
            ResourceTracker.freeTexture(texId)
            thread.destroySurface()
        })
        thread.quitSafely()
        thread.join()
    }

    /**
     * Must run before stop, because it creates and starts the GL thread that stop joins.
     */
    fun createOpenGLTexture(): Surface {
        glThread = GLRenderHandlerThread("camera", texture)
        glThread.start()

        // The latch makes the caller wait until the GL thread has set texId and surfaceTexture;
        // without it, the Surface below could be built before surfaceTexture is assigned.
        val countDownLatch = CountDownLatch(1)
        glThread.post(Runnable {
            // The texture and its SurfaceTexture are created on the GL thread, so they belong to
            // that thread's EGL context.
            texId = ResourceTracker.genTexture("camera", width, height, 4)
            surfaceTexture = SurfaceTexture(texId).apply {
                setDefaultBufferSize(width, height)
                setOnFrameAvailableListener(listener)
            }
            countDownLatch.countDown()
        })

        countDownLatch.await()
        return Surface(surfaceTexture)
    }
}
