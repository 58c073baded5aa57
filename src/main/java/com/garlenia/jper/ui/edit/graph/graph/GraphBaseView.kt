/*
 * Common base for the graph overlay views. It stores an animation time range and a template id,
 * and it can render its children into a bitmap.
 */
package com.garlenia.jper.ui.edit.graph.graph

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

open class GraphBaseView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : FrameLayout(context!!, attrs) {
    /**
     * 动画起始和结束位置
     */
    var startTime = 0L
    var endTime = 0L

    /**
     * 模版标识
     */
    var graphId: String = ""

    // 快照
    fun snapshot(): Bitmap {
        // Uses the view's current laid-out size. Before layout, the width and height are 0 and
        // Bitmap.createBitmap throws.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // dispatchDraw paints only the child views, so this view's own background is left out of
        // the snapshot.
        dispatchDraw(canvas)
        return bitmap
    }
}
