/*
 * Shows a full-height overlay dialog with a guide bubble and a pointing tail. The companion
 * helpers write the bubble type, text, position and tail direction into the fragment arguments and
 * show the dialog, and each returns the dialog it showed. When the base class builds the view,
 * initView calls config, which reads those arguments back, shows the matching bubble and
 * constrains the tail to it. For the white bubble, the position's signs decide which parent edges
 * the anchor is measured from.
 */
package com.garlenia.jper.ui.dialog.record_guide

import android.graphics.Color
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R
import com.garlenia.jper.utils.ClickSpan
import kotlinx.android.synthetic.main.dialog_guide_layer.view.*

class GuideLayerDialog : AppBaseDialogFragment() {
    // These settings are read only when the view is built. showGuide puts all of them in the
    // arguments before calling show, so a dialog the system recreates builds the same layout.
    val type: GuideType get() = requireArguments().getSerializable("type") as GuideType
    // The setter writes back into the arguments, so a later read in config returns the
    // replacement, such as the span built below.
    var message: CharSequence
        get() = requireArguments().getCharSequence("message")!!
        set(value) = requireArguments().putCharSequence("message", value)
    val extraMessage: CharSequence get() = requireArguments().getCharSequence("extraMessage")!!
    val pos: Point? get() = requireArguments().getParcelable<Point>("pos")
    val guideTailType: Type get() = requireArguments().getSerializable("guideTailType") as Type

    companion object {
        /**
         * The only path that creates and shows the dialog, so all arguments are set before show.
         * Every public helper passes WHITE_BUBBLE and a non-null pos, which config needs for that
         * type.
         */
        private fun FragmentActivity.showGuide(
            type: GuideType,
            message: String = "",
            extraMessage: String = "",
            pos: Point? = null,
            guideTail: Type = Type.UP_TO_DOWN
        ) :GuideLayerDialog{
            val dialog = GuideLayerDialog()
            dialog.arguments = bundleOf(
                "type" to type,
                "message" to message,
                "extraMessage" to extraMessage,
                "pos" to pos,
                "guideTailType" to guideTail
            )
            dialog.show(supportFragmentManager)
            return dialog
        }

        /**
         * With pos (115dp, -220dp), the anchor sits 115dp from the start edge and 220dp above the
         * bottom edge.
         */
        fun FragmentActivity.showFilterSelectGuide(): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选择该滤镜",
                pos = Point(dpToPx(115f), -dpToPx(220f)),
                guideTail = Type.UP_TO_DOWN
            )
        }

        fun FragmentActivity.showFilterConfirmGuide(): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选中滤镜",
                pos = Point(dpToPx(260f), -dpToPx(300f)),
                guideTail = Type.UP_TO_RIGHT
            )
        }

        fun FragmentActivity.showTransitionSelectGuide(): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选择该转场效果",
                pos = Point(dpToPx(190f), -dpToPx(70f)),
                guideTail = Type.UP_TO_LEFT
            )
        }

        fun FragmentActivity.showMusicSelectGuide(): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 添加音乐",
                pos = Point(dpToPx(200f), -dpToPx(120f)),
                guideTail = Type.UP_TO_DOWN
            )
        }

        /**
         * Only the verb in the message depends on isDownload; the position and tail are the same
         * either way.
         */
        fun FragmentActivity.showMusicSelectOrDownloadGuide(isDownload: Boolean): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, ${if (isDownload) "下载" else "添加"}音乐",
                pos = Point(dpToPx(280f), -dpToPx(335f)),
                guideTail = Type.UP_TO_RIGHT
            )
        }

        fun FragmentActivity.showMusicSelectBackGuide(): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 返回",
                pos = Point(dpToPx(100f), -dpToPx(376f)),
                guideTail = Type.UP_TO_LEFT
            )
        }

        /**
         * Uses the same x offset as showFilterConfirmGuide but sits 70dp higher, with the same
         * right-pointing tail.
         */
        fun FragmentActivity.showMusicConfirmDialog(): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选中音乐",
                pos = Point(dpToPx(260f), -dpToPx(370f)),
                guideTail = Type.UP_TO_RIGHT
            )
        }

        /**
         * Reuses the 70dp bottom offset of showTransitionSelectGuide with a smaller start margin.
         */
        fun FragmentActivity.showFragmentOperationDialog(): GuideLayerDialog {
            return showGuide(
                GuideType.WHITE_BUBBLE,
                "点这里, 选择快慢速",
                pos = Point(dpToPx(115f), -dpToPx(70f)),
                guideTail = Type.UP_TO_LEFT
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_guide_layer
    }

    override fun initView(contentView: View) {
        contentView.config()
    }

    // Call the base first so these overrides replace its defaults. The dialog fills the height,
    // does not dim what is behind it and does not cancel on outside taps.
    override fun initParams() {
        super.initParams()
        showBottomEnable = false
        isCancelOnTouchOutSide = false
        height = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
        dimBehind = false
        receiveTouch = false
    }

    // Each known type shows one bubble and the shared tail. Any other type leaves every view with
    // its layout defaults.
    fun View.config() {
        when (type) {
            // The tail takes a fixed color and direction and is centered horizontally under the
            // camera bubble.
            GuideType.HOME_CAMERA -> {
                homeCameraBubble.visibility = View.VISIBLE
                guideTail.visibility = View.VISIBLE
                guideTail.setColor(R.color.color_0091FF)
                guideTail.type = Type.UP_TO_DOWN
                guideTail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.topToBottom = com.garlenia.tweek.R.id.homeCameraBubble
                    this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Same arrangement as HOME_CAMERA, attached to the entry bubble instead.
            GuideType.SHOWENTRY -> {
                showEntryBubble.visibility = View.VISIBLE
                guideTail.visibility = View.VISIBLE
                guideTail.setColor(R.color.color_0091FF)
                guideTail.type = Type.UP_TO_DOWN
                guideTail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.topToBottom = com.garlenia.tweek.R.id.showEntryBubble
                    this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            GuideType.WHITE_BUBBLE -> {
                // Tapping "查看详情" reveals the picture and swaps in the extra message
                val spanIndex = message.indexOf("查看详情")
                // With no "查看详情" in the message, the text is shown as is and extraMessage is never
                // used.
                if (spanIndex != -1) {
                    val span = SpannableStringBuilder(message)
                    // The end index adds 4 because "查看详情" is four characters long. For example, a
                    // match at index 10 spans characters 10 to 13.
                    span.setSpan(
                        ClickSpan(
                            Color.parseColor("#0091ff"),
                            {
                                // Replaces the whole text with extraMessage, so the clickable span
                                // is gone after the first tap.
                                picture.visibility = View.VISIBLE
                                whiteBubble.text = extraMessage
                            }
                        ),
                        spanIndex,
                        spanIndex + 4,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    message = span
                }
                whiteBubble.visibility = View.VISIBLE
                whiteBubble.text = message
                // Needed so taps on spans in the bubble text reach their handlers.
                whiteBubble.movementMethod = LinkMovementMethod.getInstance()
                // Reading pos!! throws if no position was stored. Each public helper supplies one.
                whiteBubbleAnchor.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    // An x of 0 constrains the anchor to both parent edges, which centers it. Any
                    // other x becomes a start margin from the left.
                    if (pos!!.x == 0) {
                        this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        this.marginStart = pos!!.x
                    }
                    // A non-negative y is a distance from the top. A negative y is a distance from
                    // the bottom, so -220dp gives a 220dp bottom margin.
                    if (pos!!.y >= 0) {
                        this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        this.topMargin = pos!!.y
                    } else {
                        this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        this.bottomMargin = -pos!!.y
                    }
                }
                guideTail.visibility = View.VISIBLE
                // Direction comes from the helper's guideTail argument, and the color is not set
                // here, unlike the other two branches.
                guideTail.type = guideTailType
                // Constraining both start and end to the bubble centers the tail under it,
                // whatever the bubble's width.
                guideTail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.topToBottom = com.garlenia.tweek.R.id.whiteBubble
                    this.startToStart = com.garlenia.tweek.R.id.whiteBubble
                    this.endToEnd = com.garlenia.tweek.R.id.whiteBubble
                }
            }
            else -> {
            }
        }
    }
}
