/*
 * Draws one decoded image as a texture into a viewport. open loads the image and hands its
 * oriented size to a Transformer, while setViewPort and setAspectMode set the output size and fit.
 * refresh then builds one transform from the transformer's matrix, a y flip and the EXIF
 * orientation, and renders the cached texture.
 */
package com.garlenia.libvideo.image

import android.graphics.Rect
import android.opengl.Matrix
import com.garlenia.libvideo.cut.core.Anchor
import com.garlenia.libvideo.cut.core.AspectMode
import com.garlenia.libvideo.cut.core.Transformer
import com.garlenia.libvideo.cut.video.playlist.BitmapCache
import com.garlenia.libvideo.gpuimageplus.TextureRenderer
import com.garlenia.libvideo.gpuimageplus.TextureRendererDrawOrigin
import java.io.File

class GLImageProcessor {
    private val TAG = GLImageProcessor::class.java.simpleName

    private val transformer = Transformer()
    private var aspectMode: AspectMode? = null
    private lateinit var viewPort: Rect
    private val textureRenderer: TextureRendererDrawOrigin = TextureRendererDrawOrigin(true)
    private var imageWrapper: ImageWrapper? = null

    fun open(file: File) {
        // Quarter-turn orientations reach the transformer with width and height swapped, so
        // fitting uses the image as it will be shown.
        imageWrapper = ImageWrapper(file).also {
            transformer.setInSize(it.getSize())
            transformer.setOutputAnchor(Anchor.CENTER)
        }
    }

    fun setViewPort(rect: Rect) {
        viewPort = rect
        transformer.setOutSize(rect.width(), rect.height())
    }

    fun refresh() {
        // Nothing is drawn until open has been called.
        val wrapper = imageWrapper ?: return
        val texId = BitmapCache.shared.get(wrapper.image)
        textureRenderer.init(false)

        val temp = FloatArray(16)
        Matrix.setIdentityM(temp, 0)
        transformer.computeVertexMatrix(temp)
        // 预览是原点在左上角
        Matrix.scaleM(temp, 0, 1f, -1f, 1f)
        // scaleM and rotateM post-multiply, so vertices get the orientation first, then the flip,
        // then the transformer's matrix.
        wrapper.getTransformation(temp)
        textureRenderer.setTransform(temp)
        textureRenderer.setTextureMatrix(transformer.computeTexMatrix())
        textureRenderer.renderTexture(texId, TextureRenderer.Viewport(viewPort))
    }

    fun setAspectMode(mode: AspectMode) {
        aspectMode = mode
        transformer.setAspectMode(mode)
    }
}
