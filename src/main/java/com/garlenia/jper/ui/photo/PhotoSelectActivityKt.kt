/*
 * Binding adapter that marks the title bar's right icon as selected.
 */
@file:JvmName("PhotoSelectActivityKt")

package com.garlenia.jper.ui.photo

import androidx.databinding.BindingAdapter
import com.garlenia.base.ui.widget.TitleBar

@BindingAdapter("selectPreview")
fun selectPreviewItem(v: TitleBar, selected: Boolean) {
    v.ivRight.isSelected = selected
}
