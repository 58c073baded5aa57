/*
 * Bottom bar for the edit screen. It inflates layout_edit_bottom_bar into itself and sends taps on
 * the filter, graph and music buttons to EditActivity's showFilters, showGraphs and showMusics,
 * logging each click to Sensors analytics.
 */
package com.garlenia.jper.ui.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selnovan.jinux.baselibaray.utils.inflate
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.EditActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BottomToolbar : FrameLayout {
    val view: EditActivity

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        // The cast means this view can only be inflated inside EditActivity; any other host throws
        // ClassCastException.
        view = context as EditActivity
        inflate(R.layout.layout_edit_bottom_bar)
        bindGlobalToolsListener()
    }

    private fun bindGlobalToolsListener() {
        (findViewById<ImageView>(R.id.filter_navi).parent as View).setOnClickListener {
            this@BottomToolbar.view.showFilters()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.graph_navi).setOnClickListener {
            this@BottomToolbar.view.showGraphs()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.music_navi).setOnClickListener {
            this@BottomToolbar.view.showMusics()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
