/*
 * Provides a height animation that fits a TextureView to a preview ratio, and the permission list
 * needed for previewing.
 */
@file:JvmName("ShortVideoRecordFragmentKt")

package com.garlenia.jper.ui.camera

import android.Manifest
import android.animation.ValueAnimator
import android.view.TextureView
import com.selnovan.jinux.baselibaray.utils.screenWidth
import com.garlenia.jper.ui.edit.record.RatioType

fun TextureView.setRatio(ratioType: RatioType) {
    // The target height is the screen width divided by the ratio, so a ratio of 1 gives a square
    // preview; only the height is animated.
    val ratioHeight = context.screenWidth / ratioType.ratio
    val params = layoutParams
    val va = ValueAnimator.ofInt(height, ratioHeight.toInt()).apply {

        addUpdateListener {
            params.height = it.animatedValue as Int
            layoutParams = params
        }
    }
    va.start()
}


val PREVIEW_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
)
