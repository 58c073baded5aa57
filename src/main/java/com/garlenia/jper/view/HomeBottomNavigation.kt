/*
 * A bottom bar with home, camera and mine entries that reports taps to one listener and highlights
 * the selected tab. Home and mine taps change currentSelectedPos and redraw the selection, while
 * the camera tap only reports TAB_CAMERA and leaves the highlight where it was. setTabChecked lets
 * callers move the highlight without firing the listener.
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.garlenia.jper.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.layout_bottom_tab.view.*

class HomeBottomNavigation @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAB_HOME = 0
        const val TAB_MINE = 1
        const val TAB_CAMERA = 2
    }

    private var onTabItemClickListener: ((View, Int) -> Unit)? = null

    // Only TAB_HOME and TAB_MINE produce a highlighted tab, and any other value leaves both
    // unselected.
    private var currentSelectedPos = TAB_HOME
    private var currentClickIndex = TAB_HOME

    init {
        View.inflate(context, R.layout.layout_bottom_tab, this)
        // Runs before the click listeners are set, so the home tab starts highlighted.
        updateSelectedStatus()
        tvHome.setOnClickListener {
            currentSelectedPos = TAB_HOME
            currentClickIndex = TAB_HOME
            updateSelectedStatus()
            // Taps made before setOnTabClickListener is called are not reported, since the
            // listener is still null.
            onTabItemClickListener?.invoke(it, currentClickIndex)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
        rl_Bottom.setOnClickListener {
            currentClickIndex = TAB_CAMERA
            onTabItemClickListener?.invoke(it, currentClickIndex)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
        tvMine.setOnClickListener {
            currentSelectedPos = TAB_MINE
            currentClickIndex = TAB_MINE
            updateSelectedStatus()
            onTabItemClickListener?.invoke(it, currentClickIndex)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
    }

    /**
     * 添加底部菜单点击事件
     * 0：首页，1：我的，2：拍摄
     */
    fun setOnTabClickListener(listener: (View, Int) -> Unit) {
        this.onTabItemClickListener = listener
    }

    /**
     * 设置Tab选中状态
     */
    fun setTabChecked(index: Int) {
        // Skips the redraw when the index is already the selected one.
        if (index != currentSelectedPos) {
            currentSelectedPos = index
            updateSelectedStatus()
        }
    }

    private fun updateSelectedStatus() {
        // Clears both tabs first, so at most one stays selected.
        resetSelectedStatus()
        when (currentSelectedPos) {
            TAB_HOME -> {
                tvHome.isSelected = true
            }
            TAB_MINE -> {
                tvMine.isSelected = true
            }
        }
    }

    private fun resetSelectedStatus() {
        tvHome.isSelected = false
        tvMine.isSelected = false
    }

}
