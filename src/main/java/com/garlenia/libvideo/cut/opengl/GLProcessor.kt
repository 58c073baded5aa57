/*
 * Runs a camera preview pipeline on a dedicated GL thread. The camera writes into a SurfaceTexture
 * bound to texId, and each frame callback renders that texture to the screen surface, then to the
 * recording surface and the picture surface if they exist. Setup calls post work to the GL thread
 * and block on a CountDownLatch. createInputTexture and setOutputSurface1 must finish before
 * frames arrive. The requested renderer is swapped in lazily inside the frame callback, and stop
 * posts teardown before quitting and joining the thread.
 */
package com.garlenia.libvideo.cut.opengl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.media.ImageReader
import android.opengl.EGLSurface
import android.opengl.Matrix
import android.util.Size
import android.view.Surface

import com.garlenia.libvideo.gpuimageplus.TextureRenderer
import com.garlenia.libvideo.gpuimageplus.TextureRendererCustomFragmentShaderWithFrames
import com.garlenia.libvideo.gpuimageplus.TextureRendererDrawOrigin

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 控制摄像头的数据的处理
 */
class GLProcessor(val cameraOutputSize:Size,val viewPortMaxSize:Size,var viewPortSize:Size) {

    private val TAG = "GLProcessor"

    /**
     * Started at construction, and every EGL call below runs on it.
     */
    private val glThread = GLRenderHandlerThread("camera").apply {
        start()
    }


    /**
     * Requested renderer, which starts as TextureRendererDrawOrigin; the frame callback inits it
     * on the GL thread once it differs from textureRender.
     */
    private var currentSetRender: TextureRenderer = TextureRendererDrawOrigin(true)

    var rotation = 0 //sensor 的旋转信息

    /**
     * Renderer actually initialized with the GL context; null until the first frame and after
     * releaseRender.
     */
    private var textureRender: TextureRenderer? = null

    private var surfaceTexture: SurfaceTexture? = null

    // Texture matrix for transforming coordinates.
    private val textureMatrix = FloatArray(16)

    private val scaleMatrix = FloatArray(16)

    /**
     * Reused for both the recording and picture transforms; matrixResultForVideoFile holds
     * fileMatrix × scaleMatrix.
     */
    private val fileMatrix = FloatArray(16)
    private val matrixResultForVideoFile = FloatArray(16)

    private var texId = 0

    /**
     * Must be set via setOutputSurface1 before the first camera frame, since every frame renders
     * to it.
     */
    private lateinit var windowSurface1: EGLSurface
    private var windowSurface2: EGLSurface? = null
    private var takePictureSurface: EGLSurface? = null
    private var takePictureSize:Size? = null
    private val takePicturePending = AtomicBoolean(false)


    /**
     * Throws if the GL thread is dead or a capture is still pending; the picture surface is
     * attached asynchronously, and the next rendered frame fills the single-image RGBA reader.
     */
    fun takePicture(size: Size,onGet:(Bitmap)->Unit) {
        if(!glThread.isAlive)
            throw RuntimeException("glThread has died")

        // Only one capture can be pending. The image callback clears the pending state once the
        // ImageReader delivers the picture.
        if(!takePicturePending.compareAndSet(false, true))
            throw RuntimeException("the last action is unfinished")

        val imageReader = ImageReader.newInstance(size.width,size.height, PixelFormat.RGBA_8888,1)
        imageReader.setOnImageAvailableListener(object :ImageReader.OnImageAvailableListener{
            // Frames go on reaching the reader until the GL thread closes it; only the first is
            // taken.
            private var taken = false

            override fun onImageAvailable(reader: ImageReader) {
                if (taken) return
                taken = true
                val image = reader.acquireNextImage()

                val planes = image.planes
                val plane = planes[0]
                val buffer = plane.buffer

                // 不明白为什么会有空出来的字节
                val pixelStride = plane.pixelStride
                val rowStride = plane.rowStride
                // Example: width 1080, pixelStride 4, rowStride 4352 gives padding 32 bytes, so
                // the first bitmap is 1088 wide to hold the whole buffer.
                val rowPadding: Int = rowStride - pixelStride * image.width

                val bitmap = Bitmap.createBitmap(image.width + rowPadding / pixelStride,image.height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(buffer)
                // Drawing into an exact-size bitmap crops away the padding columns.
                val newBitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(newBitmap)
                canvas.drawBitmap(bitmap,0f,0f,null)
                onGet(newBitmap)

                // Surface teardown runs on the GL thread, and pending is cleared only after it, so
                // a new capture cannot create a second surface before the old one is gone.
                glThread.post(object :Runnable{
                    override fun run() {
                        takePictureSurface?.let { glThread.destroySurface(it) }
                        takePictureSurface = null
                        reader.close()
                        takePicturePending.set(false)
                    }
                })
            }
        },null)

        // Surface and size are set in one runnable on the GL thread, so no frame sees the surface
        // without its size.
        glThread.post(object :Runnable{
            override fun run() {
                takePictureSurface = glThread.createWindowSurface(imageReader.surface)
                takePictureSize = size
            }
        })
    }

    /**
     * Blocks the caller until the EGL window surface exists on the GL thread.
     */
    fun setOutputSurface1(texture: SurfaceTexture){
        val cd = CountDownLatch(1)
        glThread.post(object :Runnable{
            override fun run() {
                windowSurface1 = glThread.createWindowSurface(Surface(texture))
                cd.countDown()
            }
        })
        cd.await()
    }

    /**
     * 给视频文件使用
     */
    fun setOutputSurface2(surface: Surface?){
        val cd = CountDownLatch(1)
        glThread.post(object :Runnable{
            override fun run() {
                if(surface == null){
                    //当前视频录制已经 end
                    if(windowSurface2 != null){
                        windowSurface2?.let { glThread.destroySurface(it) }
                        windowSurface2 = null
                    }
                }else{
                    if(windowSurface2 != null){
                        windowSurface2?.let { glThread.destroySurface(it) }
                    }
                    windowSurface2 = glThread.createWindowSurface(surface)
                }
                cd.countDown()
            }
        })
        cd.await()
    }

    /**
     * Called on the GL thread, since the SurfaceTexture is created there and no handler is given.
     */
    private val listener = object :SurfaceTexture.OnFrameAvailableListener{
        override fun onFrameAvailable(surface: SurfaceTexture?) {
            surface!!.updateTexImage()
            surface.getTransformMatrix(textureMatrix)

            //输出到屏幕的矩阵
            Matrix.setIdentityM(scaleMatrix,0)
            // Example: camera 1280x720 with viewport 1080x2160 gives ratio1 0.667 and ratio2
            // 0.593, so x is scaled by 1.125.
            val ratio1 = cameraOutputSize.height.toFloat() / viewPortMaxSize.width
            val ratio2 = cameraOutputSize.width.toFloat() / viewPortMaxSize.height
            if(ratio1 > ratio2)
                Matrix.scaleM(scaleMatrix,0,ratio1 / ratio2,1f,1f)
            else
                Matrix.scaleM(scaleMatrix,0,1f, ratio2 / ratio1,1f)

            // Same monitor as releaseRender.
            synchronized(this@GLProcessor){

                // Releases the old renderer before initializing the newly requested one, so only
                // one holds GL resources.
                if(currentSetRender != this@GLProcessor.textureRender){
                    textureRender?.release()
                    currentSetRender.init(true)
                    textureRender = currentSetRender
                }

                if(textureRender is TextureRendererCustomFragmentShaderWithFrames){
                    (textureRender!! as TextureRendererCustomFragmentShaderWithFrames).setFilterVideoTime(0)
                }
                textureRender?.setTransform(scaleMatrix)
                textureRender?.setTextureMatrix(textureMatrix)

                // Each target needs makeCurrent before render and swap after, because
                // renderTexture draws into whichever surface is current.
                glThread.makeCurrent(windowSurface1)
                textureRender?.renderTexture(
                    texId, TextureRenderer.Viewport(
                        0, 0, viewPortMaxSize.width,
                        viewPortMaxSize.height
                    )
                )
                glThread.swap(windowSurface1)

                //输出录屏的矩阵

                windowSurface2?.let{
                    // Example: max viewport 1080x1920 and viewPortSize 540x960 give scale 2,2,
                    // applied on top of scaleMatrix and drawn into a 540x960 viewport.
                    Matrix.setIdentityM(fileMatrix,0)
                    val widthScale = viewPortMaxSize.width.toFloat() / viewPortSize.width
                    val heightScale = viewPortMaxSize.height.toFloat() / viewPortSize.height
                    Matrix.scaleM(fileMatrix,0,widthScale,heightScale,1f)

                    Matrix.multiplyMM(matrixResultForVideoFile,0,fileMatrix,0,scaleMatrix,0)

                    textureRender?.setTransform(matrixResultForVideoFile)
                    textureRender?.setTextureMatrix(textureMatrix)

                    glThread.makeCurrent(it)
                    textureRender?.renderTexture(
                        texId, TextureRenderer.Viewport(
                            0, 0, viewPortSize.width,
                            viewPortSize.height
                        )
                    )
                    glThread.swap(it)
                }

                takePictureSurface?.let {
                    Matrix.setIdentityM(fileMatrix,0)
                    // Same aspect rule as the preview but against the picture size; fileMatrix is
                    // overwritten and not combined with scaleMatrix.
                    val ratio11 = cameraOutputSize.height.toFloat() / takePictureSize!!.width
                    val ratio22 = cameraOutputSize.width.toFloat() / takePictureSize!!.height
                    if(ratio11 > ratio22)
                        Matrix.scaleM(fileMatrix,0,ratio11 / ratio22,1f,1f)
                    else
                        Matrix.scaleM(fileMatrix,0,1f, ratio22 / ratio11,1f)

                    textureRender?.setTransform(fileMatrix)
                    textureRender?.setTextureMatrix(textureMatrix)

                    glThread.makeCurrent(it)
                    textureRender?.renderTexture(
                        texId, TextureRenderer.Viewport(
                            0, 0, takePictureSize!!.width,
                            takePictureSize!!.height
                        )
                    )
                    glThread.swap(it)

                }
            }
        }
    }


    /**
     * @return camera输出的surface
     */
    fun createInputTexture(): Surface {
        // Blocks until the texture and SurfaceTexture exist; each call returns a new Surface
        // wrapping that SurfaceTexture.
        val cd  = CountDownLatch(1)
        glThread.post(object :Runnable{
            override fun run() {
                texId = ResourceTracker.genTexture("camera", cameraOutputSize.width, cameraOutputSize.height, 4)
                surfaceTexture = SurfaceTexture(texId)
                surfaceTexture!!.setDefaultBufferSize(cameraOutputSize.width,cameraOutputSize.height)
                surfaceTexture!!.setOnFrameAvailableListener(listener)
                cd.countDown()
            }

        })
        cd.await()
        return  Surface(surfaceTexture)
    }


    /**
     * quitSafely lets the posted teardown run before the looper ends, and join waits until the
     * thread's run has released EGL.
     */
    fun stop(){
        val glThreadLocal =glThread
        glThreadLocal.post(object :Runnable{
            override fun run() {
                releaseRender()
                surfaceTexture!!.release()
                ResourceTracker.freeTexture(texId)
                glThreadLocal.destroySurface(windowSurface1)
                windowSurface2?.let { glThreadLocal.destroySurface(it) }
            }
        })

        glThreadLocal.quitSafely()
        glThreadLocal.join()
    }

    @Synchronized
    private fun releaseRender(){
        textureRender?.release()
        textureRender = null
    }

    /**
     * Takes effect on the next camera frame.
     */
    fun setTextureRender(render: TextureRenderer){
        currentSetRender = render
    }
}
