/*
 * Binding adapters that let layout XML set a SeeMoreView's text through moretxt and a
 * ScaleLayout's scale through setscale.
 */
@file:JvmName("TaskImgAndTxtFragmentKt")

package com.garlenia.jper.ui.taskdetail

import androidx.databinding.BindingAdapter
import com.garlenia.jper.view.ScaleLayout
import com.garlenia.jper.view.SeeMoreView

@BindingAdapter(value = ["moretxt"], requireAll = false)
fun setSeeMoreView(mSeeMoreView: SeeMoreView, txt: String) {
    mSeeMoreView.setText(txt)
}

@BindingAdapter(value = ["setscale"], requireAll = false)
fun setScaleLayout(mScaleLayout: ScaleLayout, scale: Float) {
    mScaleLayout.setScale(scale)
}
