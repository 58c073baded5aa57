/*
 * Data binding adapters that map layout attributes onto TitleBar methods. The click adapters wrap
 * a View.OnClickListener in a lambda that passes the TitleBar itself as the clicked view.
 */
@file:JvmName("TitleBarKt")

package com.garlenia.base.ui.widget

import android.view.View

import androidx.databinding.BindingAdapter

import com.garlenia.base.R

@BindingAdapter("title")
fun setTitle(v: TitleBar, title: String?) {
    // A null title leaves the current text unchanged.
    title?.let { v.setTitle(it) }
}

@BindingAdapter("onRightButtonClick")
fun onRightButtonClick(v: TitleBar, onClick: View.OnClickListener) {
    v.setOnRightClick { onClick.onClick(v) }
}

@BindingAdapter("onLeftClick")
fun onLeftClick(v: TitleBar, onClick: View.OnClickListener) {
    v.setOnLeftClick { onClick.onClick(v) }
}

@BindingAdapter("showRightButton")
fun showRightButton(v: TitleBar, show: Boolean) {
    v.showRightButton(show)
}


@BindingAdapter("backgroundColor")
fun setBackgroundColor(v: TitleBar, color: Int) {
    v.setBackgroundColor(color)
}

@BindingAdapter("shareIconIsWhite")
fun TitleBar.setShareIcon(isWhite: Boolean) {
    if (!isWhite) {
        // False selects the share icon and true selects ic_task_share; either way the right image
        // becomes visible.
        setRightImage(getResources().getDrawable(R.mipmap.share))
    } else {
        setRightImage(getResources().getDrawable(R.mipmap.ic_task_share))
    }
}

@BindingAdapter("title_theme")
fun setTheme(v: TitleBar, isWhite: Boolean) {
    v.setIsWhiteTheme(isWhite)
    // Any title_theme binding also sets a share icon, so the right image always shows after it.
    v.setShareIcon(isWhite)
}
