/*
 * Data binding adapters for the enable and button_text XML attributes on AppButton.
 */
@file:JvmName("AppButtonKt")

package com.garlenia.jper.view

import androidx.databinding.BindingAdapter

@BindingAdapter("enable")
fun AppButton.enable(enable:Boolean) {
    setEnable(enable)
}
@BindingAdapter("button_text")
fun AppButton.buttonText(text:String) {
    setAppButtonText(text)
}
