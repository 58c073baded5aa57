/*
 * Hosts movable overlay graphs (pictures and text) on a board view laid over the media player.
 * Overlays come either from a GraphItem through GraphFactory or from saved Image and Text records,
 * and each is wrapped in a BoardItemWithOperator whose delete action removes it from the board.
 * The getters walk the board's items in order and turn them back into Image or Text records,
 * taking position and size from the layout params and timing from the graph view. setProgress
 * shows only the overlays whose time window contains the playback position. The casts on board
 * items assume each child is a BoardItemWithOperator holding a GraphBaseView, which is what the
 * add methods build.
 */
package com.garlenia.jper.ui.edit.player

import android.content.Context
import android.view.View
import com.garlenia.base.ui.playerview.FdMediaPlayerController
import com.garlenia.jper.R
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.ui.edit.Image
import com.garlenia.jper.ui.edit.Text
import com.garlenia.jper.ui.edit.graph.GraphFactory
import com.garlenia.jper.ui.edit.graph.GraphId
import com.garlenia.jper.ui.edit.graph.GraphItem
import com.garlenia.jper.ui.edit.graph.GraphType
import com.garlenia.jper.ui.edit.graph.graph.GraphBaseView
import com.garlenia.jper.ui.edit.graph.graph.GraphPictureView
import com.garlenia.jper.ui.edit.graph.graph.GraphTextView
import com.garlenia.weclip.ui.main.boardview.BoardItemWithOperator
import com.garlenia.weclip.ui.main.boardview.BoardView
import java.io.File

class EditPlayerController : FdMediaPlayerController {
    constructor(context: Context) : super(context)

    init {
        addContent(R.layout.layout_edit_player_cover)
        setPlayBtnRes(R.mipmap.play)
    }

    /**
     * Adapts the board's raw callback by unwrapping the item, so the caller receives the graph
     * view, its wrapper and the selection flag together.
     */
    fun setTapListener(listener: (GraphBaseView, BoardItemWithOperator, Boolean) -> Unit){
        findViewById<BoardView>(R.id.graph_container).tapListener = { boardItem, isSelect ->
            listener.invoke((boardItem as BoardItemWithOperator).getContent() as GraphBaseView, boardItem, isSelect)
        }
    }

    /**
     * Same unwrapping as the tap listener, but only the graph view is passed on.
     */
    fun setDoubleTapListener(listener: (GraphBaseView) -> Unit) {
        findViewById<BoardView>(R.id.graph_container).doubleTapListener = { boardItem ->
            listener.invoke((boardItem as BoardItemWithOperator).getContent() as GraphBaseView)
        }
    }

    fun addGraph(item: GraphItem) {
        val context = context
        val boardItemWithOperator = BoardItemWithOperator(context)
        boardItemWithOperator.onDeleteClick = {
            findViewById<BoardView>(R.id.graph_container).removeView(it)
        }

        // Pictures, online graphs and ids accepted by GraphId.isGGraph get the scale button and
        // the -1f size; all other graphs, such as text, get -2f.
        var shouldScale = false
        if (GraphId.isGGraph(item.id) || item.type ==  GraphType.GRAPH_TYPE_PICTURE || item.type ==  GraphType.GRAPH_TYPE_ONLINE) {
            shouldScale = true
            boardItemWithOperator.showScaleButton()
        }
        // The factory is given the player's total duration along with the item.
        val graphView = GraphFactory.generateGraphView(context, item, player.duration)
        boardItemWithOperator.addContent(graphView)
        // Only text graphs accept double taps.
        boardItemWithOperator.canDoubleTap = graphView is GraphTextView
        // -1f and -2f mirror the match-parent / wrap-content sizes
        findViewById<BoardView>(R.id.graph_container).addItem(boardItemWithOperator, BoardView.LayoutParams().apply {
            anchorXPercent = 0.5f
            anchorYPercent = 0.5f
            widthPercent = if (shouldScale) -1f else -2f
            heightPercent = if (shouldScale) -1f else -2f
            anchor = BoardView.Anchor.CENTER
        })

        // Reports the new item through its own tap listener with true, so it starts out selected.
        boardItemWithOperator.onTapListener.invoke(boardItemWithOperator, true)
    }

    /**
     * Rasterises each graph into a cached bitmap; width and height are not copied here. Duration
     * is end minus start, e.g. start 2,000,000 and end 5,000,000 give 3,000,000.
     */
    fun getGraphSnapshots() = getGraphBaseViews().asSequence().map {
        Image(it.first.graphId, MediaManager.cacheBitmap(it.first.snapshot())).apply {
            x = it.second.anchorXPercent
            y = it.second.anchorYPercent
            atStartUs = it.first.startTime
            durationUs = it.first.endTime - it.first.startTime
        }
    }.toList()

    /**
     * Pairs each graph with its layout params, keeping the board's item order.
     */
    fun getGraphBaseViews(): List<Pair<GraphBaseView, BoardView.LayoutParams>> = findViewById<BoardView>(R.id.graph_container).getItems().asSequence().map {
        val operator = it as BoardItemWithOperator
        val lp = operator.layoutParams as BoardView.LayoutParams
        val graph = operator.getContent() as GraphBaseView
        graph to lp
    }.toList()

    /**
     * Keeps the file path and the percent sizes so setPictureGraphs can place the picture again at
     * the same spot and size.
     */
    fun getImageGraphInfo() = getGraphBaseViews().asSequence().filter { it.first is GraphPictureView }.map {
        val imgView = it.first as GraphPictureView
        val lp = it.second

        Image(imgView.graphId, File(imgView.path)).apply {
            x = lp.anchorXPercent
            y = lp.anchorYPercent
            width = lp.widthPercent
            height = lp.heightPercent
            atStartUs = imgView.startTime
            durationUs = imgView.endTime - imgView.startTime
        }
    }.toList()

    /**
     * Stores the text class as a type through GraphFactory so generateTextGraphFrom can rebuild
     * the same kind of view; width and height are not saved.
     */
    fun getTextGraphInfo() = getGraphBaseViews().asSequence().filter { it.first is GraphTextView }.map {
        val textView = it.first as GraphTextView
        val lp = it.second

        Text(textView.graphId).apply {
            textType = GraphFactory.mapTextGraphToType(textView::class)
            title = textView.title
            // A view without a subtitle leaves the record's subtitle at its default.
            if (textView.hasSubTitle) {
                subtitle = textView.subtitle
            }
            textSize = textView.textSize
            textColor = textView.textColor
            font = textView.fontType
            bgColor = textView.mBackgroundColor
            x = lp.anchorXPercent
            y = lp.anchorYPercent
            atStartUs = textView.startTime
            durationUs = textView.endTime - textView.startTime
        }
    }.toList()

    /**
     * The window is inclusive at both ends: with start 1000 and end 3000, progress 3000 is visible
     * and 3001 is gone.
     */
    override fun setProgress(currentProgress: Long, duration: Long) {
        super.setProgress(currentProgress, duration)

        findViewById<BoardView>(R.id.graph_container).getItems().forEach {
            val graphView  = (it as BoardItemWithOperator).getContent() as GraphBaseView
            it.visibility = if(graphView.startTime <= currentProgress && graphView.endTime >= currentProgress) View.VISIBLE else View.GONE
        }
    }

    /**
     * Rebuilds picture overlays from saved records; end is start plus duration, the reverse of the
     * getters.
     */
    fun setPictureGraphs(images: List<Image>) {
        images.forEach {
            val context = context
            val boardItemWithOperator = BoardItemWithOperator(context)
            boardItemWithOperator.onDeleteClick = {
                findViewById<BoardView>(R.id.graph_container).removeView(it)
            }
            boardItemWithOperator.showScaleButton()
            val graphView = GraphPictureView(context).apply {
                setImagePath(it.file.absolutePath)
                startTime = it.atStartUs
                endTime = it.atStartUs + it.durationUs
            }
            boardItemWithOperator.addContent(graphView)
            // Restored pictures, like new ones, do not take double taps.
            boardItemWithOperator.canDoubleTap = false
            findViewById<BoardView>(R.id.graph_container).addItem(boardItemWithOperator, BoardView.LayoutParams().apply {
                anchorXPercent = it.x
                anchorYPercent = it.y
                widthPercent = it.width
                heightPercent = it.height
                anchor = BoardView.Anchor.CENTER
            })
        }
    }

    /**
     * Text overlays are always restored with the -2f size, since no size is saved for them.
     */
    fun setTextGraphs(images: List<Text>) {
        images.forEach {
            val context = context
            val boardItemWithOperator = BoardItemWithOperator(context)
            boardItemWithOperator.onDeleteClick = {
                findViewById<BoardView>(R.id.graph_container).removeView(it)
            }
            boardItemWithOperator.addContent(generateTextGraphFrom(it))
            boardItemWithOperator.canDoubleTap = true
            findViewById<BoardView>(R.id.graph_container).addItem(boardItemWithOperator, BoardView.LayoutParams().apply {
                anchorXPercent = it.x
                anchorYPercent = it.y
                widthPercent = -2f
                heightPercent = -2f
                anchor = BoardView.Anchor.CENTER
            })
        }
    }

    /**
     * The view class comes from the saved text type, and the subtitle is applied only if that view
     * type has one.
     */
    private fun generateTextGraphFrom(value: Text): GraphTextView {
        val graphView = GraphFactory.generateGraphTextView(context, value.textType).apply {
            title = value.title
            textColor = value.textColor
            textSize = value.textSize
            fontType = value.font
            mBackgroundColor = value.bgColor
            if (hasSubTitle) {
                subtitle = value.subtitle
            }
            startTime = value.atStartUs
            endTime = value.atStartUs + value.durationUs
        }
        return graphView
    }
}
