/*
 * Positions and dismisses the step-by-step guide overlays on the video edit screen. They are
 * written as extension functions on EditActivity, which lets them read and clear the activity's
 * own guide references. The update*Pos functions measure a target view in the clip timeline and
 * move each overlay's whiteBubbleAnchor onto it. The hide* functions dismiss one guide and drop
 * its reference, and hideAll runs all of them. Progress lives in this singleton: editRestoreStep
 * advances through checkHideAllAndShow, and stepExtra tracks the music download branch.
 */
package com.garlenia.jper.ui.dialog.record_guide

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.view.MultipleVideoLineView
import com.garlenia.jper.view.timeline.ExpandableThumbLineView
import kotlin.math.ceil

object EditActivityGuideHelper {

    // 当前引导步骤
    var editRestoreStep = 1

    private var addNewVideoGuide: GuideLayerView? = null

    private var filterGuide: GuideLayerView? = null

    private var selectFragmentGuide: GuideLayerView? = null

    // 下载引导特殊处理, 如果已经预下载音乐
    var stepExtra = 0
    /**
     * Setting true forces stepExtra to 1. Setting false leaves stepExtra as it was, so the flag
     * and stepExtra can disagree. MUSIC_DOWNLOADED later raises stepExtra to 2.
     */
    var isPreDownloadMusic = false
        set(value) {
            if (value)
                stepExtra = 1
            field = value
        }

    /**
     * Moves the add-video bubble onto the add button of the last clip in the timeline. viewHolders
     * must not be empty, because last() throws on an empty list. Unlike the other positioners, it
     * does not check that the button is visible.
     */
    fun EditActivity.updateAddNewGuidePos(){
        if (addNewVideoGuide == null) return
        val anchor = findViewById<MultipleVideoLineView>(R.id.multipleVideoLineView).viewHolders.last().containerView.findViewById<ImageView>(R.id.img_add_mp4)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val whiteBubbleAnchor = addNewVideoGuide!!.findViewById<View>(R.id.whiteBubbleAnchor)
        val layoutParams = whiteBubbleAnchor.layoutParams as ConstraintLayout.LayoutParams
        // Pinning top and start to the parent and unsetting end and bottom turns the two margins
        // into absolute offsets from the parent's top-left corner.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        // This is the horizontal centre of the anchor. A button at screen x 100 that is 60 px wide
        // gives a marginStart of 130.
        layoutParams.marginStart = location[0] + anchor.width / 2
        // This places the bubble half the anchor's height above its top edge, less the status bar
        // estimate. Top at y 600, height 80 and density 3 give 600 - 40 - 60 = 500.
        layoutParams.topMargin = location[1] - anchor.height / 2 - getStateBar()
        // Reassigning layoutParams is what makes the view lay out again with the new margins.
        whiteBubbleAnchor.layoutParams = layoutParams
    }
    /**
     * Uses the same placement as the add-video bubble but targets the transition icon of the first
     * clip. It returns without changes when that icon is not visible. first() throws if there are
     * no clips.
     */
    fun EditActivity.updateTransitionGuidePos(){
        if (transitionGuide == null) return
        val anchor = findViewById<MultipleVideoLineView>(R.id.multipleVideoLineView).viewHolders.first().containerView.findViewById<ImageView>(R.id.img_transition)
        if (anchor.visibility != View.VISIBLE) return // 只有存在转场可修改状态情况下才进行对位
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val whiteBubbleAnchor = transitionGuide!!.findViewById<View>(R.id.whiteBubbleAnchor)
        val layoutParams = whiteBubbleAnchor.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginStart = location[0] + anchor.width / 2
        layoutParams.topMargin = location[1] - anchor.height / 2 - getStateBar()
        whiteBubbleAnchor.layoutParams = layoutParams
    }

    /**
     * Approximates the status bar height as 20 dp converted to pixels and rounded up, so density
     * 2.625 gives ceil(52.5) = 53 px. The density comes from App.instance rather than from the
     * activity.
     */
    private fun getStateBar(): Int {
        return ceil(20 * App.instance.resources.displayMetrics.density).toInt()
    }

    /**
     * Points the fragment-select bubble at the first clip's thumbnail strip, and leaves it where
     * it is if the strip is hidden.
     */
    fun EditActivity.updateFragmentSelectGuidePos(){
        if (fragmentSelectGuide == null) return
        val anchor = findViewById<MultipleVideoLineView>(R.id.multipleVideoLineView).viewHolders.first().containerView.findViewById<ExpandableThumbLineView>(R.id.thumbLineView)
        if (anchor.visibility != View.VISIBLE) return // 只有片段缩略图可见时才进行对位
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val whiteBubbleAnchor = fragmentSelectGuide!!.findViewById<View>(R.id.whiteBubbleAnchor)
        val layoutParams = whiteBubbleAnchor.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginStart = location[0] + anchor.width / 2
        layoutParams.topMargin = location[1] - anchor.height / 2 - getStateBar()
        whiteBubbleAnchor.layoutParams = layoutParams
    }

    /**
     * Uses the same target and placement as updateFragmentSelectGuidePos but applies them to the
     * cancel-select overlay. If both overlays are shown, their bubbles land in the same spot.
     */
    fun EditActivity.updateFragmentCancelSelectGuidePos(){
        if (fragmentCancelSelectDialog == null) return
        val anchor = findViewById<MultipleVideoLineView>(R.id.multipleVideoLineView).viewHolders.first().containerView.findViewById<ExpandableThumbLineView>(R.id.thumbLineView)
        if (anchor.visibility != View.VISIBLE) return // 只有片段缩略图可见时才进行对位
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val whiteBubbleAnchor = fragmentCancelSelectDialog!!.findViewById<View>(R.id.whiteBubbleAnchor)
        val layoutParams = whiteBubbleAnchor.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginStart = location[0] + anchor.width / 2
        layoutParams.topMargin = location[1] - anchor.height / 2 - getStateBar()
        whiteBubbleAnchor.layoutParams = layoutParams
    }

    /**
     * Overlay-style guides are set to GONE and then forgotten, so a second call does nothing. No
     * visibility check is made first.
     */
    fun EditActivity.hideTransitionGuide() {
        if (transitionGuide != null) {
            transitionGuide!!.visibility = View.GONE
            transitionGuide = null
        }
    }

    /**
     * Dialog-style guides are dismissed and cleared only while visible. A guide that exists but is
     * not showing keeps its reference and stays dismissible later.
     */
    fun EditActivity.hideTransitionSelectGuide() {
        val dialog = transitionSelectDialog
        if (dialog != null && dialog.isVisible) {
            dialog.dismiss()
            transitionSelectDialog = null
        }
    }

    /**
     * Follows the same visible-only rule, but reads the View visibility flag instead of isVisible.
     */
    fun EditActivity.hideFragmentSelectGuide() {
        val guide = fragmentSelectGuide
        if (guide != null && guide.visibility == View.VISIBLE) {
            guide.dismiss()
            fragmentSelectGuide = null
        }
    }

    fun EditActivity.hideFragmentOperationGuide() {
        val guide = fragmentOperationGuide
        if (guide != null && guide.isVisible) {
            guide.dismiss()
            fragmentOperationGuide = null
        }
    }

    fun EditActivity.hideFragmentCancelSelectGuide() {
        val guide = fragmentCancelSelectDialog
        if (guide != null && guide.visibility == View.VISIBLE) {
            guide.dismiss()
            fragmentCancelSelectDialog = null
        }
    }

    fun EditActivity.hideMusicGuide() {
        val guide = musicGuide
        if (guide != null && guide.visibility == View.VISIBLE) {
            guide.dismiss()
            musicGuide = null
        }
    }

    fun EditActivity.hideMusicSelectGuide() {
        val guide = musicSelectGuide
        if (guide != null && guide.isVisible) {
            guide.dismiss()
            musicSelectGuide = null
        }
    }

    fun EditActivity.hideMusicSelectBackGuide() {
        val dialog = musicSelectBackGuide
        if (dialog != null && dialog.isVisible) {
            dialog.dismiss()
            musicSelectBackGuide = null
        }
    }

    fun EditActivity.hideMusicSelectOrDownloadGuide() {
        val dialog = musicSelectOrDownloadGuide
        if (dialog != null && dialog.isVisible) {
            dialog.dismiss()
            musicSelectOrDownloadGuide = null
        }
    }

    fun EditActivity.hideMusicSelectConfirmGuide() {
        val dialog = musicSelectConformGuide
        if (dialog != null && dialog.isVisible) {
            dialog.dismiss()
            musicSelectConformGuide = null
        }
    }

    fun EditActivity.hideFilterGuide() {
        if (filterGuide != null) {
            filterGuide!!.visibility = View.GONE
            filterGuide = null
        }
    }

    /**
     * Unlike the other dialog-style hides, the filter select and confirm guides are dismissed
     * whenever the reference exists, whether or not they are visible.
     */
    fun EditActivity.hideFilterSelectGuide() {
        if (filterSelectGuide != null) {
            filterSelectGuide!!.dismiss()
            filterSelectGuide = null
        }
    }

    fun EditActivity.hideFilterConfirmGuide() {
        if (filterConfirmGuide != null) {
            filterConfirmGuide!!.dismiss()
            filterConfirmGuide = null
        }
    }

    /**
     * Follows the same GONE-and-clear pattern as hideTransitionGuide. The overlay is not removed
     * from its parent here, only hidden.
     */
    fun EditActivity.hideAddNewVideoGuide() {
        if (addNewVideoGuide != null) {
            addNewVideoGuide!!.visibility = View.GONE
            addNewVideoGuide = null
        }
    }

    // 隐藏所有引导, 仍在引导中时再执行展示并进入下一步
    fun EditActivity.checkHideAllAndShow(isInGuide: Boolean, run: ()->Unit) {
        // hideAll runs even when isInGuide is false, so calling this outside the guide still
        // clears every overlay without advancing the step.
        hideAll()
        if (!isInGuide) return
        run()
        // The step is incremented after run, so the block sees the current step. With
        // editRestoreStep at 3, run executes at step 3 and the next call starts at 4.
        editRestoreStep++
    }

    /**
     * Reacts to a user action on the edit page and returns at once when GuideLogics.enable is
     * false. editRestoreStep is copied into step a single time, so the branch does not see later
     * changes made during this call.
     */
    fun EditActivity.showNextGuideAfter(button: EditPageAction, isDownloadMusic: Boolean = false) {
        if (!GuideLogics.enable) return
        val step = editRestoreStep
        when (button) {
            EditPageAction.INIT -> {
                if (step <= 2) {
                }
            }
            EditPageAction.ADD_NEW_VIDEO ->{
                if (addNewVideoGuide == null  || addNewVideoGuide!!.visibility != View.VISIBLE) {
                }
            }
            EditPageAction.SHOW_FILTER ->{
                if (filterGuide == null || filterGuide!!.visibility != View.VISIBLE) {
                }
            }
            EditPageAction.FILTER_SELECT ->{
                if (filterSelectGuide == null || !filterSelectGuide!!.isVisible) {
                }
            }
            EditPageAction.FILTER_SELECT_CONFIRM ->{
                if (!(filterConfirmGuide != null && filterConfirmGuide!!.isVisible)) {
                }
            }
            EditPageAction.SHOW_TRANSITION ->{
                if (transitionGuide == null  || transitionGuide!!.visibility != View.VISIBLE) {
                }
            }
            EditPageAction.TRANSITION_SELECT ->{
                if (transitionSelectDialog == null || !transitionSelectDialog!!.isVisible) {
                }
            }
            EditPageAction.SELECT_FRAGMENT ->{
                if (fragmentSelectGuide == null || fragmentSelectGuide!!.visibility != View.VISIBLE) {
                }
            }
            EditPageAction.FRAGMENT_OPERATION ->{
                if (fragmentOperationGuide == null || !fragmentOperationGuide!!.isVisible) {
                }
            }
            EditPageAction.CANCEL_SELECT_FRAGMENT ->{
                if (fragmentCancelSelectDialog == null || fragmentCancelSelectDialog!!.visibility != View.VISIBLE) {
                }
            }
            EditPageAction.SHOW_MUSIC ->{
                if (musicGuide == null || musicGuide!!.visibility != View.VISIBLE) {
                }
            }
            EditPageAction.MUSIC_SELECT ->{
                if (musicSelectGuide == null || !musicSelectGuide!!.isVisible) {
                }
            }
            EditPageAction.MUSIC_SELECT_OR_DOWNLOAD -> {
                if (musicSelectOrDownloadGuide == null || !musicSelectOrDownloadGuide!!.isVisible) {
                }
            }
            EditPageAction.MUSIC_DOWNLOADED -> {
                // Records that the music has been downloaded, overriding the 1 that
                // isPreDownloadMusic may have set. The step counter itself is not advanced.
                stepExtra = 2
            }
            EditPageAction.MUSIC_SELECT_BACK -> {
                if (musicSelectBackGuide == null || !musicSelectBackGuide!!.isVisible) {
                }
            }
            EditPageAction.MUSIC_SELECT_CONFIRM -> {
                if (musicSelectConformGuide == null || !musicSelectConformGuide!!.isVisible) {
                }
            }
            EditPageAction.SHOW_GRAPH -> {
                // Opening the graph ends every guide without touching editRestoreStep or
                // stepExtra.
                hideAll()
            }
            else -> {
            }
        }
    }

    /**
     * Calls all fourteen hide functions. Each one checks its own reference, so this can be called
     * when nothing is showing. It leaves both step counters unchanged.
     */
    fun EditActivity.hideAll() {
        hideAddNewVideoGuide()
        hideTransitionGuide()
        hideFilterGuide()
        hideFilterSelectGuide()
        hideFilterConfirmGuide()
        hideTransitionSelectGuide()
        hideFragmentSelectGuide()
        hideFragmentOperationGuide()
        hideFragmentCancelSelectGuide()
        hideMusicGuide()
        hideMusicSelectGuide()
        hideMusicSelectBackGuide()
        hideMusicSelectOrDownloadGuide()
        hideMusicSelectConfirmGuide()
    }

    /**
     * Actions reported to showNextGuideAfter. The declaration order is not the guide order.
     * MUSIC_SELECTED has no branch of its own, so it falls to else.
     */
    enum class EditPageAction {
        INIT,
        ADD_NEW_VIDEO,
        SHOW_TRANSITION,
        TRANSITION_SELECT,
        SHOW_FILTER,
        FILTER_SELECT,
        FILTER_SELECT_CONFIRM,
        SHOW_MUSIC,
        SHOW_GRAPH,
        SELECT_FRAGMENT,
        CANCEL_SELECT_FRAGMENT,
        FRAGMENT_OPERATION,
        MUSIC_SELECT,
        MUSIC_SELECT_OR_DOWNLOAD,
        MUSIC_DOWNLOADED,
        MUSIC_SELECT_BACK,
        MUSIC_SELECTED,
        MUSIC_SELECT_CONFIRM
    }
}
