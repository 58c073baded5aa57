/*
 * Shows an image under a draggable crop frame and reports the frame's area as fractions of the
 * image. A ViewDragHelper bound to the inner root view moves the frame, and the clamp callbacks
 * keep it inside the image. This view feeds the helper its touches, setRatio resizes the frame
 * with an animation, and getSelectRegionPercent turns the frame's on-screen rectangle into
 * image-relative fractions.
 */
package com.garlenia.jper.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.customview.widget.ViewDragHelper
import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.record.RatioType
import kotlin.math.max
import kotlin.math.min

class CropImageView(mContext: Context, attrs: AttributeSet) : SquareRelativeLayout(mContext, attrs) {

    private var mViewDragHelper: ViewDragHelper? = null

    init {
        inflate(R.layout.crop_image_view) as ViewGroup
        mViewDragHelper = ViewDragHelper.create(findViewById<SquareRelativeLayout>(R.id.root), object: ViewDragHelper.Callback(){

            private var mLeft: Int = 0
            private var mTop: Int = 0

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only the child whose id equals cropFrame can be dragged, so touches on other
                // children start no drag.
                return child.id == com.garlenia.tweek.R.id.cropFrame
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                // Keeps the position where the drag began.
                mLeft = capturedChild.left
                mTop = capturedChild.top
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                val img = findViewById<ImageView>(R.id.img)
                // Keeps the frame vertically inside the image. With the image spanning 0..800 and
                // a 300-high frame, top is held in 0..500, and if the frame is taller than the
                // image, max yields img.top.
                return max(img.top, min(top, img.bottom - child.height))
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                val img = findViewById<ImageView>(R.id.img)
                // The same bound on the horizontal axis, between img.left and img.right minus the
                // frame width.
                return max(img.left, min(left, img.right - child.width))
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Settles the frame where it was released. invalidate() starts the redraws for
                // the settle.
                mViewDragHelper!!.settleCapturedViewAt(releasedChild.left, releasedChild.top)
                invalidate()
            }
        })
    }

    fun setBitmap(filePath: String) {
        findViewById<ImageView>(R.id.img).loadImage(filePath)
    }

    fun setRatio(ratioType: RatioType) {
        val imgW = findViewById<ImageView>(R.id.img).width
        val imgH = findViewById<ImageView>(R.id.img).height

        // Fits the largest frame of the ratio into the image. A 600x800 image at ratio 1.0 gives
        // 0.75 < 1, so width limits it to 600x600, while a 1000x800 image gives 1.25, so height
        // limits it to 800x800.
        val (w, h) = if (imgW.toFloat() / imgH < ratioType.ratio) {
            val toI = (imgW / ratioType.ratio).toInt()
            imgW to toI
        } else {
            val toI = (imgH * ratioType.ratio).toInt()
            toI to imgH
        }

        val ft = findViewById<FrameLayout>(R.id.cropFrame)
        val layoutParams = ft.layoutParams
        // Width and height animate at the same time on the same layoutParams object, and each
        // listener writes only its own dimension before reassigning the params.
        val ofWidth = ValueAnimator.ofInt(ft.width, w)
        ofWidth.addUpdateListener {
            layoutParams.width = it.animatedValue as Int
            ft.layoutParams = layoutParams
        }
        ofWidth.start()

        val ofHeight = ValueAnimator.ofInt(ft.height, h)
        ofHeight.addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            ft.layoutParams = layoutParams
        }
        ofHeight.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mViewDragHelper!!.processTouchEvent(event)
        // Returning true keeps this view receiving the rest of the gesture, so the helper can
        // follow the whole drag.
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return mViewDragHelper!!.shouldInterceptTouchEvent(event)
    }

    private fun getSelectRegion(): Rect? {
        val cropFrame = findViewById<FrameLayout>(R.id.cropFrame)
        // Zero or negative widths, such as MATCH_PARENT (-1) and WRAP_CONTENT (-2), yield null.
        if (cropFrame.layoutParams.width <= 0) return null

        // img
        val rect = Rect()
        findViewById<ImageView>(R.id.img).getGlobalVisibleRect(rect)

        val r = Rect()
        cropFrame.getGlobalVisibleRect(r)

        // Moves the frame rectangle into the image's coordinates: an image at (100,200) and a
        // frame at (150,260,350,460) give (50,60,250,260).
        r.left    -= rect.left
        r.top     -= rect.top
        r.right   -= rect.left
        r.bottom  -= rect.top
        return r
    }

    fun getSelectRegionPercent(): RectF? {
        val region = getSelectRegion()
        return if (region != null) {
            // Divides by the image's width and height, so a 1000x800 image with region
            // (50,60,250,260) gives (0.05,0.075,0.25,0.325).
            return RectF(
                region.left.toFloat() / findViewById<ImageView>(R.id.img).width,
                region.top.toFloat() / findViewById<ImageView>(R.id.img).height,
                region.right.toFloat() / findViewById<ImageView>(R.id.img).width,
                region.bottom.toFloat() / findViewById<ImageView>(R.id.img).height
            )
        } else null
    }

}
