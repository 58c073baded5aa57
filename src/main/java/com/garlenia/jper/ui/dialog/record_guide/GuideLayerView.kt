/*
 * Builds a full-screen overlay of onboarding hints on top of an Activity's content: a coloured
 * bubble, a white text bubble that can open a sample video, or a highlighted button with a
 * caption, each joined to its target by a GuideTailView. The companion's Activity extensions fill
 * the view's fields, call config() to show and constrain the pieces for the chosen GuideType, and
 * then add the view to a root FrameLayout. config() must run after the fields are set, because it
 * reads them and, for white bubbles, rewrites message into a clickable span. Tapping that span
 * plays a raw-resource video through showPicture(). hidePicture() reverses it when the video
 * completes, on a tap, or on a local "TabCoverClick" broadcast, while the host lifecycle pauses
 * and resumes the video.
 */
package com.garlenia.jper.ui.dialog.record_guide

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.utils.getScreenWidth
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.garlenia.jper.utils.ClickSpan

/**
 * The private constructor means instances come only from showGuide, so the fields are set before
 * config() lays the view out. The context is cast to LifecycleOwner without a check, so it must be
 * an activity that implements it or construction throws ClassCastException.
 */
class GuideLayerView private constructor(context: Context) :
    FrameLayout(context), LifecycleEventObserver {

    /**
     * Anchor offset in pixels, dereferenced with !! for WHITE_BUBBLE, so that type needs it set.
     * An x of 0 centres the anchor, any other x is a start margin. A y of zero or more is a top
     * margin, and a negative y becomes a bottom margin of -y.
     */
    var pos: Point? = null
    var type: GuideType = GuideType.HOME_CAMERA
    /**
     * For WHITE_BUBBLE, config() may replace this with a span-bearing copy, and hidePicture()
     * writes it back into the bubble.
     */
    var message: CharSequence = ""
    /**
     * Text put into the bubble while the sample video plays.
     */
    var extraMessage: CharSequence = ""
    var buttonText: CharSequence = ""
    /**
     * Name of the res/raw entry that showPicture() loads.
     */
    var guideVideoName = ""
    /**
     * When true, a touch-down while the video is hidden removes the overlay. Guides that set it
     * false stay until the caller calls dismiss().
     */
    var dismissOnceInteract: Boolean = true

    init {
        // The layout is inflated into this view, so its children are found with findViewById on
        // the overlay itself.
        inflate(context, R.layout.dialog_guide_layer, this)
        (context as LifecycleOwner).lifecycle.addObserver(this)
    }

    companion object {
        /**
         * Shared factory behind every helper below. root defaults to the Activity's content frame,
         * so the overlay spans the whole screen unless a smaller frame is passed.
         */
        fun Activity.showGuide(
            type: GuideType,
            message: String = "",
            extraMessage: String = "",
            pos: Point? = null,
            buttonText: String = "",
            guideVideoName: String = "",
            root: FrameLayout = findViewById(android.R.id.content)
        ): GuideLayerView {
            val guideLayerView =
                GuideLayerView(this)
            guideLayerView.type = type
            guideLayerView.message = message
            guideLayerView.extraMessage = extraMessage
            guideLayerView.buttonText = buttonText
            guideLayerView.pos = pos
            guideLayerView.guideVideoName = guideVideoName
            // config() reads every field assigned above, so it must follow them and come before
            // the view is added.
            guideLayerView.config()
            root.addView(guideLayerView)
            return guideLayerView
        }

        fun Activity.showCameraGuide() {
            // Only this helper and showEntryGuide switch GuideLogics.enable on before showing
            // their guide.
            GuideLogics.enable = true
            showGuide(
                GuideType.HOME_CAMERA
            )
        }

        fun Activity.showEntryGuide() {
            GuideLogics.enable = true
            showGuide(
                GuideType.SHOWENTRY
            )
        }

        /**
         * The message carries the tap marker, so config() makes it clickable and the bubble can
         * open camera_guide_video_1. extraMessage repeats the text without the marker for the
         * playing state. An x of 0 centres the anchor 85 dp below the top of view.
         */
        fun Activity.showRecordVideo1(
            view: FrameLayout
        ): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "选择对象A拍摄一段3S以上的视频\n查看示例",
                extraMessage = "选择对象A拍摄一段3S以上的视频",
                pos = Point(0, dpToPx(85f)),
                guideVideoName = "camera_guide_video_1",
                root = view
            ).apply {
                // A tap here only closes the video, never the guide, so the caller must remove it.
                this.dismissOnceInteract = false
            }
        }

        /**
         * Same as showRecordVideo1 but plays camera_guide_video_2.
         */
        fun Activity.showRecordVideo2(
            view: FrameLayout
        ): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "选择对象B拍摄一段3S以上的视频\n查看示例",
                extraMessage = "选择对象B拍摄一段3S以上的视频",
                pos = Point(0, dpToPx(85f)),
                guideVideoName = "camera_guide_video_2",
                root = view
            ).apply {
                this.dismissOnceInteract = false
            }
        }

        /**
         * dismissOnceInteract keeps its default of true, so the first touch-down outside the video
         * hides this bubble.
         */
        fun Activity.showAddNewVideoGuide(
            pos: Point
        ): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里继续拍摄",
                pos = pos
            )
        }

        fun Activity.showTransitionGuide(
            pos: Point
        ): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里，选择转场效果",
                pos = pos
            )
        }

        fun Activity.showFragmentSelectGuide(
            pos: Point
        ): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "轻点视频，选中",
                pos = pos
            )
        }

        fun Activity.showFragmentCancelSelectGuide(
            pos: Point
        ): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "轻点视频，取消选中",
                pos = pos
            )
        }

        /**
         * config() never sets the tail type for white bubbles, so it is set here afterwards. The
         * negative y puts the anchor 60 dp above the root's bottom and 130 dp from its start.
         */
        fun Activity.showFilterGuide(): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选择滤镜",
                pos = Point(dpToPx(130f), -dpToPx(60f))
            ).apply {
                this.findViewById<GuideTailView>(R.id.guideTail).type = Type.UP_TO_LEFT
                dismissOnceInteract = false
            }
        }

        fun Activity.showMusicGuide(): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 添加音乐",
                pos = Point(dpToPx(250f), -dpToPx(70f))
            ).apply {
                this.findViewById<GuideTailView>(R.id.guideTail).type = Type.UP_TO_RIGHT
                dismissOnceInteract = false
            }
        }

        /**
         * NEXT ignores pos, and the bubble hangs below the button through the tail instead.
         */
        fun Activity.showNextGuide(): GuideLayerView {
            return showGuide(
                GuideType.NEXT,
                "预览视频后点击这里",
                buttonText = "下一步"
            )
        }

        fun Activity.showTaskDescGuide(): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选择任务",
                pos = Point(dpToPx(180f), dpToPx(185f))
            ).apply {
                this.findViewById<GuideTailView>(R.id.guideTail).type = Type.UP_TO_LEFT
                dismissOnceInteract = false
            }
        }

        fun Activity.showLabelGuide(): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选择标签",
                pos = Point(dpToPx(140f), dpToPx(315f))
            ).apply {
                this.findViewById<GuideTailView>(R.id.guideTail).type = Type.UP_TO_LEFT
                dismissOnceInteract = false
            }
        }

        fun Activity.showPublishGuide(): GuideLayerView {
            return showGuide(
                GuideType.NEXT,
                "点这里发布视频",
                buttonText = "发布"
            ).apply {
                dismissOnceInteract = false
            }
        }

        /**
         * An empty buttonText makes config() turn the button into a transparent 50 dp strip. The
         * view is not returned, so only a touch removes it.
         */
        fun Activity.showGuideForStartGuide() {
            showGuide(
                GuideType.NEXT,
                "点这里，可以继续测试",
                buttonText = ""
            )
        }

        /**
         * The anchor sits 80 dp above the bottom, and the tail is lengthened to point down to its
         * target.
         */
        fun Activity.showSaveLocalGuide(): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这个，保存本地",
                pos = Point(dpToPx(120f), dpToPx(-80f))
            ).apply {
                findViewById<GuideTailView>(R.id.guideTail).apply {
                    type = Type.UP_TO_DOWN
                    // The qualified this names the Activity receiver, because inside apply a plain
                    // this is the GuideLayerView.
                    topToBottomLineLength = this@showSaveLocalGuide.dpToPx(26f)
                }
                dismissOnceInteract = false
            }
        }

        fun Activity.showToPublishGuide(): GuideLayerView {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这个直接发布",
                pos = Point(dpToPx(260f), dpToPx(-80f))
            ).apply {
                findViewById<GuideTailView>(R.id.guideTail).apply {
                    type = Type.UP_TO_DOWN
                    topToBottomLineLength = this@showToPublishGuide.dpToPx(26f)
                }
                dismissOnceInteract = false
            }
        }
    }

    /**
     * Makes visible only the pieces the current type uses and rewires their constraints.
     * HOME_CAMERA and SHOWENTRY use neither message nor pos.
     */
    fun config(){
        when (type) {
            // The tail is coloured, points down and is centred horizontally under the fixed
            // bubble.
            GuideType.HOME_CAMERA -> {
                findViewById<LinearLayout>(R.id.homeCameraBubble).visibility = View.VISIBLE
                findViewById<GuideTailView>(R.id.guideTail).visibility = View.VISIBLE
                findViewById<GuideTailView>(R.id.guideTail).setColor(R.color.color_0091FF)
                findViewById<GuideTailView>(R.id.guideTail).type = Type.UP_TO_DOWN
                findViewById<GuideTailView>(R.id.guideTail).run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.topToBottom = R.id.homeCameraBubble
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams = params
                }
            }
            GuideType.SHOWENTRY -> {
                findViewById<LinearLayout>(R.id.showEntryBubble).visibility = View.VISIBLE
                findViewById<GuideTailView>(R.id.guideTail).visibility = View.VISIBLE
                findViewById<GuideTailView>(R.id.guideTail).setColor(R.color.color_0091FF)
                findViewById<GuideTailView>(R.id.guideTail).type = Type.UP_TO_DOWN
                findViewById<GuideTailView>(R.id.guideTail).run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.topToBottom = R.id.showEntryBubble
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams = params
                }
            }
            GuideType.WHITE_BUBBLE -> {
                findViewById<TextView>(R.id.whiteBubble).visibility = View.VISIBLE
                // The marker must appear literally in message, and checkPicStrPos + 4 covers its
                // four characters. In the record-video messages it follows the newline, so the
                // span starts just after it.
                val checkPicStrPos = message.indexOf("查看示例")
                if (checkPicStrPos != -1) {
                    // the "查看示例" part plays the sample video when tapped
                    val span = ClickSpan(Color.parseColor("#0091ff")) {
                        showPicture()
                    }
                    // message becomes a SpannableStringBuilder so that hidePicture() restores the
                    // clickable text rather than the plain string.
                    message = SpannableStringBuilder(message).apply {
                        setSpan(span, checkPicStrPos, checkPicStrPos + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                // LinkMovementMethod routes taps in the bubble to the ClickSpan. Without it the
                // span would only colour the text.
                findViewById<TextView>(R.id.whiteBubble).movementMethod = LinkMovementMethod.getInstance()
                findViewById<View>(R.id.whiteBubbleAnchor).run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    // Constraining both start and end to the parent centres the anchor when x is
                    // 0.
                    if (pos!!.x == 0) {
                        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }else {
                        params.marginStart = pos!!.x
                    }
                    // A negative y is flipped into a bottom margin. For example, dpToPx(-80f)
                    // gives an 80 dp bottom margin.
                    if (pos!!.y >= 0) {
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.topMargin = pos!!.y
                    }else {
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomMargin = -pos!!.y
                    }
                    layoutParams = params
                }
                // The tail is centred under the bubble by binding its start and end to the
                // bubble's.
                findViewById<GuideTailView>(R.id.guideTail).visibility = View.VISIBLE
                findViewById<GuideTailView>(R.id.guideTail).run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.topToBottom = R.id.whiteBubble
                    params.startToStart = R.id.whiteBubble
                    params.endToEnd = R.id.whiteBubble
                    layoutParams = params
                }
                findViewById<VideoView>(R.id.picture).run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.width = getScreenWidth(App.instance)
                    // Integer division happens first. A 1080 px wide screen gives 1080/16 = 67,
                    // then 67*9 = 603, then 603 + 10 = 613 px.
                    params.height = params.width / 16 * 9 + 10
                    layoutParams = params
                }
                // The guide starts with the video hidden, and this call is also what puts message
                // into the bubble.
                hidePicture()
            }
            GuideType.NEXT -> {
                findViewById<TextView>(R.id.nextButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nextButton).text = buttonText
                findViewById<TextView>(R.id.nextButton).run{
                    val params = layoutParams as ConstraintLayout.LayoutParams

                    // An empty text turns the button into a transparent 50 dp wide target that its
                    // constraints stretch vertically, with a 20 dp top margin.
                    if (buttonText.isEmpty()) {
                        params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        params.width = dpToPx(this@GuideLayerView, 50f)
                        setPadding(0, 0, 0, 0)
                        setBackgroundColor(Color.TRANSPARENT)
                        params.topMargin = dpToPx(this@GuideLayerView, 20f)
                    }
                    layoutParams = params
                }
                findViewById<TextView>(R.id.whiteBubble).visibility = View.VISIBLE
                findViewById<TextView>(R.id.whiteBubble).text = message
                findViewById<GuideTailView>(R.id.guideTail).visibility = View.VISIBLE
                // The stack runs button, then a tail 10 dp below it pointing up, then the bubble
                // under the tail, aligned to the button's end.
                findViewById<GuideTailView>(R.id.guideTail).type = Type.DOWN_TO_UP
                findViewById<GuideTailView>(R.id.guideTail).run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.topToBottom = R.id.nextButton
                    params.startToStart = R.id.nextButton
                    params.endToEnd = R.id.nextButton
                    params.topMargin = dpToPx(this@GuideLayerView, 10f)
                    layoutParams = params
                }
                findViewById<TextView>(R.id.whiteBubble).run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.topToBottom = R.id.guideTail
                    params.endToEnd = R.id.nextButton
                    // The bubble's start and bottom constraints are cleared so that only the chain
                    // below the button places it.
                    params.startToStart = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams = params
                }
            }
            else -> {

            }
        }
    }
    /**
     * Plays the raw video full-width and restores the bubble through hidePicture() when it
     * completes. The bubble receives extraMessage but is hidden meanwhile, the overlay turns
     * translucent, and a local "showTabCover" broadcast is sent. A "TabCoverClick" broadcast back
     * reaches broadcastReceiver.
     */
    private fun showPicture() {
        findViewById<VideoView>(R.id.picture).visibility = View.VISIBLE
        findViewById<VideoView>(R.id.picture).setVideoURI(Uri.parse("android.resource://${App.instance.packageName}/raw/$guideVideoName"))
        findViewById<VideoView>(R.id.picture).start()
        findViewById<VideoView>(R.id.picture).setOnCompletionListener {
            hidePicture()
        }
        findViewById<TextView>(R.id.whiteBubble).text = extraMessage
        findViewById<TextView>(R.id.whiteBubble).visibility = View.GONE
        findViewById<GuideTailView>(R.id.guideTail).visibility = View.GONE
        setBackgroundColor(resources.getColor(R.color.translucent))
        val intent = Intent("showTabCover")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Undoes showPicture(). Bubble and tail become visible, the video is hidden, the spanned
     * message returns to the bubble and the background is transparent.
     */
    fun hidePicture() {
        findViewById<TextView>(R.id.whiteBubble).visibility = View.VISIBLE
        findViewById<GuideTailView>(R.id.guideTail).visibility = View.VISIBLE
        findViewById<VideoView>(R.id.picture).visibility = View.GONE
        findViewById<TextView>(R.id.whiteBubble).text = message
        setBackgroundColor(resources.getColor(R.color.transparent))
    }

    /**
     * Only ACTION_DOWN is handled. While the video is visible a tap closes it, and otherwise the
     * overlay hides when dismissOnceInteract is true. Returning false leaves the event unconsumed,
     * so the tap can still reach the views beneath, and later events of the same gesture do not
     * come here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (findViewById<VideoView>(R.id.picture).visibility == View.VISIBLE) {
                hidePicture()
            }else {
                if (dismissOnceInteract) {
                    dismiss()
                }
            }
        }
        return false
    }

    /**
     * This only hides the view. It stays in its parent, so the receiver remains registered until
     * the view is detached.
     */
    fun dismiss() {
        visibility = View.GONE
    }

    /**
     * Follows the host Activity, pausing the video on ON_PAUSE and starting it on ON_RESUME.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            findViewById<VideoView>(R.id.picture).pause()
        }
        else if (event == Lifecycle.Event.ON_RESUME) {
            findViewById<VideoView>(R.id.picture).start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The receiver lives only while the view is attached, paired with the unregister in
        // onDetachedFromWindow.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, IntentFilter("TabCoverClick"))
    }

    override fun onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        super.onDetachedFromWindow()
    }

    /**
     * Declared after the init block but initialised during construction, so it exists before
     * addView can attach the view and register it.
     */
    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            hidePicture()
        }
    }
}
