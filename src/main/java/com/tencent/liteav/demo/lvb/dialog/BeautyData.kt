package com.tencent.liteav.demo.lvb.dialog

import androidx.annotation.DrawableRes

/**
 * One filter preset of LiveFilterDialogFragment: its thumbnail and its name.
 */
data class BeautyData(@DrawableRes val icon: Int, val text: String)
