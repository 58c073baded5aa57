/*
 * Overrides both snap preferences of LinearSmoothScroller, so on either scroll axis the target
 * stops at the start edge instead of the nearest edge.
 */
package com.garlenia.jper.ui.home

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 滚动时将目标项对齐到列表起始处
 */
class SnapScroller(private val captured: Context, context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

}
