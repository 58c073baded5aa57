/*
 * Shows a result card with a count, a percentage and a rating word, all derived from a seed passed
 * in the arguments, so the same seed always shows the same figures. Buttons close the card, go to
 * the home page, or save the card as a PNG. Saving goes through saveCardSnapWithPermissionCheck,
 * which calls saveCardSnap directly or after the storage permission is granted. saveCardSnap
 * changes the card's buttons, draws the card to a bitmap, writes it to MediaStore, then dismisses.
 */
package com.garlenia.jper.ui.dialog

import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.view.ThreadPools

class RecordVideoTestResultDialog() : AppBaseDialogFragment() {
    /**
     * The seed is kept in the fragment arguments rather than a field, so a dialog recreated
     * through the empty constructor still reads the same value.
     */
    constructor(randomSeed : Int) : this() {
        arguments = bundleOf("randomSeed" to randomSeed)
    }

    /**
     * requireArguments throws if no arguments were set; a Bundle without the key yields 0.
     */
    val randomSeed : Int get() = requireArguments().getInt("randomSeed")

    companion object {
        const val KEY_AD_INFO = "key_ad_info"
    }

    override fun initParams() {
        showBottomEnable = false
        isCancelOnTouchOutSide = false
        margin = 10F
    }

    override fun initView(contentView: View) {
        // Example: if the seeded nextFloat is 0.5, this gives 0.5 * 15000 + 5000 = 12500, which
        // selects the 90..95 band below.
        val randomNumber = randomNumber(randomSeed, 5000, 20000)
        var percent: Int
        var zan: String
        if (randomNumber in 5000..9999) {
            // seed + 1 gives a second, independent but still repeatable draw for the percentage.
            percent = randomNumber(randomSeed + 1, 85, 90)
            zan = "游刃有余"
        } else if (randomNumber in 10000..14999) {
            percent = randomNumber(randomSeed + 1, 90, 95)
            zan = "炉火纯青"
        } else if (randomNumber in 15000..19999) {
            percent = randomNumber(randomSeed + 1, 95, 99)
            zan = "登峰造极"
        } else {
            percent = 100
            zan = "登峰造极"
        }
        contentView.findViewById<TextView>(R.id.tvCellNumber).text = "${randomNumber}个"
        contentView.findViewById<TextView>(R.id.tvPercent).text = "${percent}%"
        contentView.findViewById<TextView>(R.id.zan).text = "${zan}"
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<Button>(R.id.goHome).setOnClickListener {
            dismiss()
            Router.openHomePage(contentView.context, "home")
        }
        contentView.findViewById<Button>(R.id.savePic).setOnClickListener {
            saveCardSnapWithPermissionCheck()
        }
    }

    fun saveCardSnap() {
        val root = view!!
        // Both buttons are hidden and the scan code is shown so the captured bitmap contains the
        // scan code instead of the buttons.
        root.findViewById<View>(R.id.goHome).visibility = View.GONE
        root.findViewById<View>(R.id.savePic).visibility = View.GONE
        root.findViewById<View>(R.id.scanCode).visibility = View.VISIBLE
        ThreadPools.postOnUI {
            val bitmap = root.findViewById<CardView>(R.id.card).drawToBitmap()
            val uri = root.context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "测试结果")
                    put(MediaStore.MediaColumns.TITLE, "${System.currentTimeMillis()}")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                }
            )!!
            root.context.contentResolver.openOutputStream(uri).use {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    it
                )
            }
            dismiss()
            root.context.showShortToast("图片已保存")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // NOTE: delegate the permission handling to the dispatcher function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun randomNumber(seed : Int, from : Int, to : Int) : Int{
        val random = kotlin.random.Random(seed)
        // nextFloat is in [0, 1), so the scaled value starts at from and lies below to; toInt
        // truncates toward zero.
        return (random.nextFloat() * (to - from) + from).toInt()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_record_short_video_test_result
    }
}
