/*
 * Builds a bottom-sheet editor for a graph overlay's visible time range and, for text graphs, its
 * font, size and color. The layout is inflated once and its font list is filled from local fonts.
 * Each show() call picks the panels by graph type, binds the time bar and opens the sheet. Every
 * control writes its value straight onto the graph as it changes. onFontSelected must be set
 * before a font row is tapped, and only showTextGraphMode sets it.
 */
package com.garlenia.jper.ui.edit.graph

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.font.FontFactory
import com.garlenia.jper.ui.edit.graph.graph.GraphBaseView
import com.garlenia.jper.ui.edit.graph.graph.GraphTextView
import com.garlenia.jper.view.ColorSeekBar
import com.garlenia.jper.view.ItemDivider
import com.garlenia.jper.view.bottom_dialog.BottomDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.layout_graph_attribute.view.*

class GraphAttributeAdjustDialog(private val context: Context) {
    private val view: View


    /**
     * 当字体被选中的时候
     * */
    lateinit var onFontSelected:(FontItem) -> Unit

    init {
        view = LayoutInflater.from(context).inflate(R.layout.layout_graph_attribute, null)
        view.findViewById<RecyclerView>(R.id.font_recycler_view).addItemDecoration(ItemDivider.Builder().setLineHeight(context.dpToPx(30f)).build())
        view.findViewById<RecyclerView>(R.id.font_recycler_view).withItems {
            it.addAll(FontFactory.loadLocalFontItems().map {
                // Each row calls onFontSelected only when tapped, so reassigning the property
                // later retargets every row without rebuilding the list.
                return@map FontItem(it) {
                    onFontSelected(it)
                }
            })
        }
    }


    fun show(videoDuration:Long, graph:GraphBaseView, onDismiss:()->Unit){
        if(graph is GraphTextView){
            view.showTextGraphMode(graph)
        }else{
            view.showGraphMode(graph)
        }
        // The time bar is bound for both graph kinds.
        view.initTimeProgress(videoDuration, graph)
        BottomDialog.showDialog(context, R.string.text_attribute, view, true, true)
            .setOnDismissListener {
                onDismiss()
            }
    }

    private fun View.initTimeProgress(videoDuration:Long, graph: GraphBaseView){

        timeSelectBar.minDuration = 1000000L
        timeSelectBar.totalDuration = videoDuration
        timeSelectBar.setInitTime(graph.startTime, graph.endTime)
        // Each change from the bar writes both ends back onto the graph immediately.
        timeSelectBar.mListener = { startTime, endTime ->
            graph.startTime = startTime
            graph.endTime = endTime
        }
    }

    private fun View.showTextGraphMode(graph: GraphTextView){
        // Text mode lets the time panel wrap its content. showGraphMode instead fixes it at 240dp
        // and hides the font panels.
        timeControllerPanel.layoutParams = timeControllerPanel.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        font_layout.visibility = View.VISIBLE
        // Marks the graph's current font in the shared controller and redraws the rows.
        font_recycler_view.setCurrentSelectFont(graph.fontType)
        onFontSelected = {
            graph.fontType = it.bean.fontType
            font_recycler_view.adapter?.notifyDataSetChanged()
        }

        font_size_layout.visibility = View.VISIBLE
        // The listener is detached first so that setting progress and max here does not write back
        // into the graph.
        font_size_controller.setOnSeekBarChangeListener(null)
        // For example, a text size of 40 gives progress 25 on a bar whose max is 85.
        font_size_controller.progress = (graph.textSize - MIN_FONT_SIZE).toInt()
        font_size_controller.max = MAX_FONT_SIZE - MIN_FONT_SIZE
        font_size_controller.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                // Maps progress back into 15..100, so progress 85 gives a size of 100.
                graph.textSize = (p1 + MIN_FONT_SIZE).toFloat()
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Reports the drag to analytics once the touch ends.
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)
            }
        })
        text_color_layout.visibility = View.VISIBLE
        text_color_picker.setColor(graph.textColor)
        text_color_picker.setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener{
            override fun onColorChangeListener(p0: Int, p1: Int, p2: Int) {
                // Only the third callback value is stored as the text color.
                graph.textColor = p2
            }
        })
    }

    private fun View.showGraphMode(graph: GraphBaseView){
        timeControllerPanel.layoutParams = timeControllerPanel.layoutParams.apply {
            height = dpToPx(240f)
        }
        font_size_layout.visibility = View.GONE
        text_color_layout.visibility = View.GONE
        font_layout.visibility = View.GONE
    }


}
