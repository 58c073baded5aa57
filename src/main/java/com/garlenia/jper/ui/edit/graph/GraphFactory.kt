/*
 * Builds the editor's fixed catalogs of graph items (ten text styles, fourteen image stickers plus
 * an add-picture entry, and three indicator tabs) and turns a chosen GraphItem into a
 * GraphBaseView placed on a timeline. String ids tie the catalogs to the views: "1" to "10" pick
 * text view classes, "201" to "214" pick sticker drawables, and mapTextGraphToType maps text
 * classes back to their ids. Unknown ids fall back to the first entry of each mapping instead of
 * failing. generateGraphView is the entry point: it dispatches first on item type, then on id.
 */
package com.garlenia.jper.ui.edit.graph

import android.content.Context
import android.graphics.BitmapFactory
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.graph.GraphType.*
import com.garlenia.jper.ui.edit.graph.graph.GraphBaseView
import com.garlenia.jper.ui.edit.graph.graph.GraphPictureView
import com.garlenia.jper.ui.edit.graph.graph.GraphTextView
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF01
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF02
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF03
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF04
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF05
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF06
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF07
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF08
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF09
import com.garlenia.jper.ui.edit.graph.graph.GraphViewF10
import com.garlenia.jper.ui.edit.graph.graph.GraphViewP01
import com.garlenia.jper.ui.edit.graph.graph.GraphViewP02
import com.garlenia.jper.ui.edit.graph.graph.GraphViewP03
import kotlin.reflect.KClass

object GraphFactory {

    /**
     * 获取本地文字图元
     */
    fun initTextGraphs(): MutableList<GraphItem> {
        // Each call returns a new mutable list, so callers can change it without affecting later
        // calls. These ids must match the cases in generateGraphTextView. Text types are not among
        // the branches generateGraphView checks, so it builds the view from the id alone.
        return mutableListOf(
            GraphItem(GRAPH_TYPE_TEXT,"1", R.mipmap.ic_graph_f01),
            GraphItem(GRAPH_TYPE_TEXT_WITH_BG,"2", R.mipmap.ic_graph_f02),
            GraphItem(GRAPH_TYPE_TEXT,"3", R.mipmap.ic_graph_f03),
            GraphItem(GRAPH_TYPE_TEXT_WITH_BG,"4", R.mipmap.ic_graph_f04),
            GraphItem(GRAPH_TYPE_TEXT_WITH_BG,"5", R.mipmap.ic_graph_f05),
            GraphItem(GRAPH_TYPE_TEXT_WITH_BG,"6", R.mipmap.ic_graph_f06),
            GraphItem(GRAPH_TYPE_TEXT_WITH_BG,"7", R.mipmap.ic_graph_f07),
            GraphItem(GRAPH_TYPE_TEXT_WITH_LOGO,"8", R.mipmap.ic_graph_f08),
            GraphItem(GRAPH_TYPE_TEXT,"9", R.mipmap.ic_graph_f09),
            GraphItem(GRAPH_TYPE_TEXT_WITH_BG,"10", R.mipmap.ic_graph_f10),
        )
    }

    /**
     * 获取本地图片素材
     */
    fun initPatternGraphs(): MutableList<GraphItem> {
        // The mipmap resource given here is separate from the drawable that getGGraphResId picks
        // for the placed sticker. The "1000" entry is not among getGGraphResId's cases.
        return mutableListOf(
            GraphItem(GRAPH_TYPE_IMAGE, "201",R.mipmap.ic_graph_g01),
            GraphItem(GRAPH_TYPE_IMAGE, "202",R.mipmap.ic_graph_g02),
            GraphItem(GRAPH_TYPE_IMAGE, "203",R.mipmap.ic_graph_g03),
            GraphItem(GRAPH_TYPE_IMAGE, "204",R.mipmap.ic_graph_g04),
            GraphItem(GRAPH_TYPE_IMAGE, "205",R.mipmap.ic_graph_g05),
            GraphItem(GRAPH_TYPE_IMAGE, "206",R.mipmap.ic_graph_g06),
            GraphItem(GRAPH_TYPE_IMAGE, "207",R.mipmap.ic_graph_g07),
            GraphItem(GRAPH_TYPE_IMAGE, "208",R.mipmap.ic_graph_g08),
            GraphItem(GRAPH_TYPE_IMAGE, "209",R.mipmap.ic_graph_g09),
            GraphItem(GRAPH_TYPE_IMAGE, "210",R.mipmap.ic_graph_g10),
            GraphItem(GRAPH_TYPE_IMAGE, "211",R.mipmap.ic_graph_g11),
            GraphItem(GRAPH_TYPE_IMAGE, "212",R.mipmap.ic_graph_g12),
            GraphItem(GRAPH_TYPE_IMAGE, "213",R.mipmap.ic_graph_g13),
            GraphItem(GRAPH_TYPE_IMAGE, "214",R.mipmap.ic_graph_g14),
            GraphItem(GRAPH_TYPE_ADD_PICTURE, "1000",R.mipmap.ic_add_picture),
        )
    }

    /**
     * 获取贴图资源
     */
    private fun getGGraphResId(graphId: String):Int {
        // Any id outside "201" to "214" gives the g01 drawable; for example, "215" or "1000" both
        // yield ic_graph_g01.
        return when (graphId) {
            "201" -> R.drawable.ic_graph_g01
            "202" -> R.drawable.ic_graph_g02
            "203" -> R.drawable.ic_graph_g03
            "204" -> R.drawable.ic_graph_g04
            "205" -> R.drawable.ic_graph_g05
            "206" -> R.drawable.ic_graph_g06
            "207" -> R.drawable.ic_graph_g07
            "208" -> R.drawable.ic_graph_g08
            "209" -> R.drawable.ic_graph_g09
            "210" -> R.drawable.ic_graph_g10
            "211" -> R.drawable.ic_graph_g11
            "212" -> R.drawable.ic_graph_g12
            "213" -> R.drawable.ic_graph_g13
            "214" -> R.drawable.ic_graph_g14
            else -> {
                R.drawable.ic_graph_g01
            }
        }
    }

    /**
     * Example: an item of type GRAPH_TYPE_IMAGE with id "205" decodes ic_graph_g05, passes it to
     * the media cache, and returns a GraphPictureView showing that file, timed from 0 to duration.
     */
    fun generateGraphView(context: Context, item: GraphItem, duration: Long): GraphBaseView{
        val graphId = item.id
        val graphType = item.type
        val graphView: GraphBaseView = when (graphType) {

            GRAPH_TYPE_ONLINE -> {
                // Online items must carry a materialItem; if it is null, the !! throws a
                // NullPointerException.
                GraphPictureView(context).apply { setImagePath(item.materialItem!!.materialFilePath) }
            }

            GRAPH_TYPE_PICTURE -> {
                GraphPictureView(context).apply { setImagePath(item.picPath) }
            }

            GRAPH_TYPE_IMAGE -> {
                val resourceId = getGGraphResId(graphId)
                // Decoding uses App.instance's resources, not the passed context's.
                val bitmap = BitmapFactory.decodeResource(App.instance.resources, resourceId)
                // GraphPictureView takes only a path, so the decoded bitmap is passed to
                // MediaManager.cacheBitmap and the absolute path of the file it returns is given
                // to the view.
                val imgUrl = MediaManager.cacheBitmap(bitmap).absolutePath
                GraphPictureView(context).apply { setImagePath(imgUrl) }
            }

            else -> {
                // Every other type, including the text types and GRAPH_TYPE_ADD_PICTURE, is chosen
                // by id: "101" to "103" build the P views, and any other id goes to
                // generateGraphTextView.
                when (graphId) {
                    "101" -> GraphViewP01(context)
                    "102" -> GraphViewP02(context)
                    "103" -> GraphViewP03(context)
                    else -> generateGraphTextView(context, graphId)
                }
            }
        }
        // Every branch's view leaves here spanning 0 to duration and carrying the item's id.
        graphView.apply {
            startTime = 0
            endTime = duration
            this.graphId = graphId
        }
        return graphView
    }

    /**
     * Any id outside "1" to "10", such as "11" or "1000", yields GraphViewF01.
     */
    fun generateGraphTextView(context: Context, type: String): GraphTextView = when (type) {
        "1" -> GraphViewF01(context)
        "2" -> GraphViewF02(context)
        "3" -> GraphViewF03(context)
        "4" -> GraphViewF04(context)
        "5" -> GraphViewF05(context)
        "6" -> GraphViewF06(context)
        "7" -> GraphViewF07(context)
        "8" -> GraphViewF08(context)
        "9" -> GraphViewF09(context)
        "10" -> GraphViewF10(context)
        else -> GraphViewF01(context)
    }

    fun loadLocalGraphIndicator(): List<GraphIndicatorItem> {
        // Returns three indicator entries in the order cover, text, title. Each takes an empty
        // string, 0, true, and then its _hl icon before its _nm icon.
        return mutableListOf(
            GraphIndicatorItem(
                "",
                0,
                "封面",
                true,
                R.mipmap.icon_huo_hl,
                R.mipmap.icon_huo_nm
            ),
            GraphIndicatorItem(
                "",
                0,
                "文字",
                true,
                R.mipmap.icon_star_hl,
                R.mipmap.icon_star_nm
            ),
            GraphIndicatorItem(
                "",
                0,
                "标题",
                true,
                R.mipmap.icon_a_hl,
                R.mipmap.icon_a_nm
            ),
        )
    }

    /**
     * This is the inverse of generateGraphTextView for the ten F classes. KClass matching is
     * exact, so a subclass of GraphViewF02, like any unlisted class, maps to "1", which turns back
     * into GraphViewF01.
     */
    fun mapTextGraphToType(kClass: KClass<out GraphTextView>): String = when(kClass) {
        GraphViewF01::class -> "1"
        GraphViewF02::class -> "2"
        GraphViewF03::class -> "3"
        GraphViewF04::class -> "4"
        GraphViewF05::class -> "5"
        GraphViewF06::class -> "6"
        GraphViewF07::class -> "7"
        GraphViewF08::class -> "8"
        GraphViewF09::class -> "9"
        GraphViewF10::class -> "10"
        else -> "1"
    }

}
