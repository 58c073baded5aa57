/*
 * Builds a bottom panel of edit actions for one fragment in an EditActivity, inflating its view
 * once in init and reusing it for every show. show stores the fragment position, shows either the
 * video buttons (speed, cut, revert) or the picture buttons (zoom in, zoom out), then opens a
 * dialog. Each click first updates the panel's own button state, then forwards the change to
 * editActivity with the stored position. Delete, revert and a successful cut also close the
 * dialog.
 */
package com.garlenia.jper.ui.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.jper.R
import com.garlenia.jper.view.bottom_dialog.BottomDialog
import kotlinx.android.synthetic.main.layout_fragment_edit.view.*

class FragmentEditDialog(val editActivity: EditActivity) {

    // Inflated once; the same instance is handed to every BottomDialog.showDialog call, so its
    // state carries over between shows.
    private val view: View

    // Null until the first show, so dismiss and the button handlers do nothing before then.
    private var dialog: BottomDialog? = null

    // Fragment index sent with every editActivity call; set by show.
    private var currentPosition = 0

    // Speed the button currently displays; only updateSpeedButtonState writes it, and the speed
    // click reads it to pick the next speed.
    private var currentSpeed = 0f

    // Speeds the speed button cycles through, in order
    internal val speedMode = listOf(0.5f, 1f, 2f)

    init {
        view = LayoutInflater.from(editActivity).inflate(R.layout.layout_fragment_edit, null).apply {
            // -1 means match-parent width; the height is fixed at 60dp.
            layoutParams = ViewGroup.LayoutParams(-1, dpToPx(60f))
            lay_cut_speed.setOnClickListener {
                // indexOf gives -1 for a speed not in speedMode, so the next index is 0 and the
                // cycle restarts at 0.5f.
                val currentSpeedIndex = speedMode.indexOf(currentSpeed)
                // Wraps to the start; e.g. 1f (index 1) gives 2f, and 2f (index 2) gives (2+1)%3 =
                // 0, so 0.5f.
                val nextSpeed = speedMode[(currentSpeedIndex + 1) % speedMode.size]
                updateSpeedButtonState(this, nextSpeed)
                // The button is updated first, so currentSpeed already holds nextSpeed when the
                // activity is told.
                editActivity.changeCurrentFragmentSpeed(currentPosition, nextSpeed)
            }

            lay_cut_cut.setOnClickListener {
                // If the cut fails, the dialog stays open.
                if(editActivity.cutCurrentFragment(currentPosition)) {
                    dialog?.dismiss()
                }
            }

            lay_cut_delete.setOnClickListener {
                editActivity.deleteCurrentFragment(currentPosition)
                dialog?.dismiss()
            }

            lay_cut_revert.setOnClickListener {
                editActivity.revertCurrentFragment(currentPosition)
                dialog?.dismiss()
            }

            // Shared by both zoom buttons: it updates the selection, then forwards the animation
            // to the activity.
            val changeAnim = { anim: Video.PictureAnim ->
                updatePictureAnim(this, anim)
                editActivity.changeCurrentFragmentPictureAnim(currentPosition, anim)
            }

            lay_cut_zoom_in.setOnClickListener {
                // Tapping a selected zoom button clears the animation; e.g. with ZOOM_IN active,
                // zoom-in sends NONE while zoom-out sends ZOOM_OUT.
                val anim = if(it.isSelected) Video.PictureAnim.NONE else Video.PictureAnim.ZOOM_IN
                changeAnim.invoke(anim)
            }
            lay_cut_zoom_out.setOnClickListener {
                val anim = if(it.isSelected) Video.PictureAnim.NONE else Video.PictureAnim.ZOOM_OUT
                changeAnim.invoke(anim)
            }
        }
    }


    fun show(position: Int, video: Video, onDismiss: () -> Unit) {
        currentPosition = position
        if(video.isVideo)
            showVideoEditButton(view, video)
        else
            showPictureEditButton(view, video)
        // Each show creates a new dialog and replaces the stored one.
        dialog = BottomDialog.showDialog(editActivity, 0, view, false, false)
        // The caller's callback runs whenever this dialog instance closes, including closes from
        // the button handlers.
        dialog?.setOnDismissListener {
            onDismiss.invoke()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    private fun showPictureEditButton(view: View, video: Video) {
        updatePictureAnim(view, video.pictureAnim)
        view.lay_cut_zoom_in.visibility = View.VISIBLE
        view.lay_cut_zoom_out.visibility = View.VISIBLE
        view.lay_cut_revert.visibility = View.GONE
        view.lay_cut_speed.visibility = View.GONE
        view.lay_cut_cut.visibility = View.GONE
    }

    // At most one zoom button is selected; the click handlers read that flag to decide whether to
    // toggle off.
    internal fun updatePictureAnim(view: View, pictureAnim: Video.PictureAnim) {
        when(pictureAnim) {
            Video.PictureAnim.NONE -> {
                view.lay_cut_zoom_in.isSelected = false
                view.lay_cut_zoom_out.isSelected = false
            }
            Video.PictureAnim.ZOOM_IN -> {
                view.lay_cut_zoom_in.isSelected = true
                view.lay_cut_zoom_out.isSelected = false
            }
            Video.PictureAnim.ZOOM_OUT -> {
                view.lay_cut_zoom_in.isSelected = false
                view.lay_cut_zoom_out.isSelected = true
            }
        }
    }

    private fun showVideoEditButton(view: View, video: Video) {
        updateSpeedButtonState(view, video.speed)
        view.lay_cut_zoom_in.visibility = View.GONE
        view.lay_cut_zoom_out.visibility = View.GONE
        view.lay_cut_revert.visibility = View.VISIBLE
        view.lay_cut_speed.visibility = View.VISIBLE
        view.lay_cut_cut.visibility = View.VISIBLE
    }

    // A speed other than 0.5, 1 or 2 matches no branch, so the views keep their previous look
    // while currentSpeed still changes.
    internal fun updateSpeedButtonState(view: View, speed: Float) {
        currentSpeed = speed
        when {
            // Exact float comparison; values taken from speedMode match exactly.
            speed == 0.5f -> {
                view.speedText.text = "1/2"
                view.speedTextFrame.visibility = View.VISIBLE
                view.img_speed.visibility = View.GONE
            }
            speed == 2f -> {
                view.speedText.text = "2x"
                view.speedTextFrame.visibility = View.VISIBLE
                view.img_speed.visibility = View.GONE
            }
            speed == 1f -> {
                // Normal speed is shown by the icon instead of text.
                view.speedTextFrame.visibility = View.GONE
                view.img_speed.visibility = View.VISIBLE
            }
        }
    }
}
