/*
 * Lets the user crop an image file to an aspect ratio and choose how long it will last, then saves
 * the crop as a new image and adds it to the current blackboard as a clip. init reads the "path"
 * extra, loads it into cropLayout, sets up the duration seek bar and applies the stored ratio
 * after a 500 ms delay. The ratio buttons move the crop frame and icons and write the choice
 * through ratioType into currentBlackboard.videoRatio. Confirming turns the fractional selection
 * into a pixel rectangle, decodes only that region, saves it and opens the video editor.
 */
package com.garlenia.jper.fragment

import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.util.Size
import android.view.View
import android.widget.SeekBar
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.view.CropImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_image.*
import java.io.File

class ImageCropActivity : BaseActivity() {

    /**
     * Lowest allowed duration, in the same unit as the seek bar progress and durationUs.
     */
    private val MIN_DURATION = 3000000

    /**
     * Backed by currentBlackboard, so a ratio picked here stays there after this screen closes.
     */
    private var ratioType: RatioType
        get() = currentBlackboard.videoRatio
        set(value) {
            currentBlackboard.videoRatio = value
        }
    private lateinit var path: String

    /**
     * Progress is set before the listener is attached, so this starts at MIN_DURATION to match the bar.
     */
    private var durationUs = MIN_DURATION.toLong()

    override fun init() {
        // The bar spans 0 to 20,000,000; the 3,000,000 minimum is enforced only when the user lets
        // go.
        seekBar.max = 20000000
        seekBar.progress = MIN_DURATION
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for programmatic changes too, so resetting the progress in
                // onStopTrackingTouch also resets durationUs and the label.
                durationUs = progress.toLong()
                time.text = progress.toLong().toTime()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Dragging below the minimum is allowed, and the value snaps back to MIN_DURATION
                // with a warning on release.
                if (seekBar.progress < MIN_DURATION) {
                    seekBar.progress = MIN_DURATION
                    this@ImageCropActivity.showShortToast(R.string.warning_too_short)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
        // Throws when the intent carries no "path" extra.
        path = intent.getStringExtra("path")!!
        cropLayout.setBitmap(path)
        // The crop frame and icons follow the stored ratioType until a ratio button is tapped.
        cropLayout.postDelayed({
            cropLayout.setRatio(ratioType)
            changeRslImg(ratioType)
        }, 500)
        val clickListener = ClickListener()
        listOf(cancel, sure, landscape, square, fourToThree).forEach { it.setOnClickListener(clickListener) }
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.cancel -> finish()
                R.id.landscape -> {
                    cropLayout.setRatio(RatioType._16x9)
                    changeRslImg(RatioType._16x9)
                }
                R.id.square -> {
                    cropLayout.setRatio(RatioType._1x1)
                    changeRslImg(RatioType._1x1)
                }
                R.id.fourToThree -> {
                    cropLayout.setRatio(RatioType._4x3)
                    changeRslImg(RatioType._4x3)
                }
                R.id.sure -> onConfirm()
            }
            // Every click is tracked after it is handled, including cancel.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * getSelectRegionPercent gives edges as fractions of the image, which are scaled by its real
     * pixel size: a left of 0.25 on a 4000 px wide image becomes 1000. roundOut then widens the
     * rectangle to whole pixels that enclose it. A null selection makes confirm do nothing.
     */
    private fun onConfirm() {
        val bitmapSize = getBitmapSize(path)
        cropLayout.getSelectRegionPercent()?.let {
            it.left *= bitmapSize.width.toFloat()
            it.right *= bitmapSize.width.toFloat()
            it.top *= bitmapSize.height.toFloat()
            it.bottom *= bitmapSize.height.toFloat()
            it?.let { rectF ->
                val rect = Rect()
                rectF.roundOut(rect)
                // Only the selected region is decoded, and the decoder is recycled in finally even
                // if decoding throws.
                val decoder = BitmapRegionDecoder.newInstance(path, false)
                val blockBitmap = try {
                    decoder.decodeRegion(rect, BitmapFactory.Options())
                } finally {
                    decoder.recycle()
                }
                // The crop is saved under the source file's name without its extension.
                val imageFile = MediaManager.saveBitmap(MediaManager.imageDir, blockBitmap, File(path).nameWithoutExtension)
                // The clip's duration is the last value set from the seek bar.
                currentBlackboard.addImageVideo(file = imageFile, duration = durationUs)
                Router.openVideoEdit(this@ImageCropActivity)
                finish()
            }
        }
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the image header, so the size comes back
     * without pixels being allocated.
     */
    fun getBitmapSize(path: String): Size {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return Size(options.outWidth, options.outHeight)
    }

    /**
     * Turns on the icon for the given ratio and turns off the other two, then stores the ratio in
     * the blackboard through ratioType.
     */
    private fun changeRslImg(ratio: RatioType) {
        when (ratio) {
            RatioType._16x9 -> {
                landscape.setImageResource(R.mipmap.ic_screen_16to9_on)
                square.setImageResource(R.mipmap.ic_screen_1to1_off)
                fourToThree.setImageResource(R.mipmap.ic_screen_4to3_off)
                ratioType = RatioType._16x9
            }
            RatioType._1x1 -> {
                landscape.setImageResource(R.mipmap.ic_screen_16to9_off)
                square.setImageResource(R.mipmap.ic_screen_1to1_on)
                fourToThree.setImageResource(R.mipmap.ic_screen_4to3_off)
                ratioType = RatioType._1x1
            }
            RatioType._4x3 -> {
                landscape.setImageResource(R.mipmap.ic_screen_16to9_off)
                square.setImageResource(R.mipmap.ic_screen_1to1_off)
                fourToThree.setImageResource(R.mipmap.ic_screen_4to3_on)
                ratioType = RatioType._4x3
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image
    }


}
