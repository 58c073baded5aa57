/*
 * Shows a still image in a GL render view by passing the file, surface size and aspect mode to one
 * GLImageProcessor, which draws the image on every render pass.
 */
package com.garlenia.libvideo.image

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Surface
import com.garlenia.libvideo.cut.core.AspectMode
import com.garlenia.libvideo.cut.video.GLRenderView
import com.garlenia.libvideo.log.LogUtils
import java.io.File

class GLImagePreview(context: Context, attrs: AttributeSet) : GLRenderView(context, attrs) {

    val glImageProcessor: GLImageProcessor = GLImageProcessor()

    fun open(file: File) {
        glImageProcessor.open(file)
        refresh()
    }

    /**
     * Draws the image on each callback, whatever the value of force, and reports a frame as drawn.
     */
    override fun onGLRender(force: Boolean): Boolean {
        glImageProcessor.refresh()
        return true
    }

    /**
     * Must run before any render with an image open, because the processor reads this viewport
     * then.
     */
    override fun onSurfaceChangedSize(surface: Surface?, width: Int, height: Int) {
        LogUtils.e("GLRenderView", "onSurfaceChangedSize: $width, $height")
        glImageProcessor.setViewPort(Rect(0, 0, width, height))
    }

    fun setScaleMode(mode: AspectMode) {
       glImageProcessor.setAspectMode(mode)
    }

    fun refresh() {

    }

}
