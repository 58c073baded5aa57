/*
 * Full-screen loading overlay built on a PopupWindow and exposed through DialogInterface. show
 * covers the activity's content view with a spinner and a message. updateProgress swaps the
 * spinner for a circular progress view, whose range comes from setMaxProgress. Dismissing is
 * posted to the UI thread, and the popup's own dismiss callback is passed on to any listener given
 * to setOnDismissListener.
 */
package com.garlenia.jper.ui.edit.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.garlenia.jper.view.ThreadPools
import com.garlenia.weclip.ui.view.CircleProgressView

class LoadingDialog(val context: Context): DialogInterface {

    private val popupWindow = PopupWindow(context)
    private val root = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null)
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    override fun dismiss() {
        // Posting to the UI thread lets callers dismiss from a background thread.
        ThreadPools.postOnUI { popupWindow.dismiss() }
    }

    override fun cancel() {
        ThreadPools.postOnUI {
            popupWindow.dismiss()
        }
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.onDismissListener = listener
    }

    fun setMaxProgress(maxProgress: Long) {
        root.findViewById<CircleProgressView>(R.id.progress).maxProgress = maxProgress
    }

    fun getMaxProgress(): Long {
        return root.findViewById<CircleProgressView>(R.id.progress).maxProgress
    }

    init {
        popupWindow.contentView = root
        popupWindow.elevation = 0f
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.animationStyle = android.R.style.Animation_Dialog
        // The field is read when the popup closes, so a listener set after construction is still
        // called; it receives this wrapper as the DialogInterface.
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            onDismissListener?.onDismiss(this@LoadingDialog)
        })
    }


    /**
     * The context must be an Activity. Each call resets to the spinner and hides the circle, then
     * sizes the popup to android.R.id.content so it covers exactly that area.
     */
    fun show(msg: String = App.instance.getString(R.string.loading)) {
        if (isShowing()) {
            return
        }

        val activity = context as Activity
        root.findViewById<ProgressBar>(R.id.progressIndeterminateTint).visibility = View.VISIBLE
        root.findViewById<CircleProgressView>(R.id.progress).visibility = View.INVISIBLE
        root.findViewById<TextView>(R.id.loadingText).text = msg
        val anchor = (context as Activity).findViewById<View>(android.R.id.content)
        popupWindow.height = anchor.height
        popupWindow.width = anchor.width
        // Showing is posted to the UI thread, and any exception from showAtLocation is swallowed.
        ThreadPools.postOnUI {
            try {
                val location = IntArray(2)
                anchor.getLocationInWindow(location)
                popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, location[0], location[1])
            } catch (e: Exception) {
            }
        }
    }

    /**
     * This does not show the popup, so call show first. It changes views directly, so it must run
     * on the UI thread.
     */
    fun updateProgress(progress: Long, msg: String = App.instance.getString(R.string.loading_downloading)) {
        root.findViewById<TextView>(R.id.loadingText).text = msg
        root.findViewById<ProgressBar>(R.id.progressIndeterminateTint).visibility = View.INVISIBLE
        root.findViewById<CircleProgressView>(R.id.progress).visibility = View.VISIBLE

        root.findViewById<CircleProgressView>(R.id.progress).progress = progress
    }
}
