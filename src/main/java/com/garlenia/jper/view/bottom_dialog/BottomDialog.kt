/*
 * Shows a full-width panel at the bottom of an Activity, built on a PopupWindow and exposed as a
 * DialogInterface. Callers set an optional title and add a content view, then call show, which is
 * the order the companion helpers follow. Confirm dismisses and then runs onConfirmListener, while
 * back only dismisses. Every dismissal empties the content container and then forwards to the
 * stored dismiss listener.
 */
package com.garlenia.jper.view.bottom_dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.StringRes

import com.garlenia.jper.R

import me.jessyan.autosize.utils.ScreenUtils

class BottomDialog(val context: Context, cancelOnTouchOut: Boolean = true, showTitleBar: Boolean = true, nextDialog: Boolean = false) : DialogInterface {
    var onConfirmListener: (() -> Unit)? = null
    private val popupWindow: PopupWindow = PopupWindow(context)
    private val root = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null)
    private var onDismissListener: DialogInterface.OnDismissListener? = null


    private var lastStep: BottomDialog? = null

    // 设置参数
    init {
        popupWindow.contentView = root
        popupWindow.elevation = 0f
        // The first entry of the screen size is used as the width, so the panel spans the whole
        // screen width.
        popupWindow.width = ScreenUtils.getScreenSize(context)[0]
        // Fully transparent background, so only the inflated layout's own drawing shows.
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))

        popupWindow.animationStyle = R.style.BottomDialogAnim
        popupWindow.setOnDismissListener {
            // Emptying the container detaches the caller's content view, so the same view can
            // later be added to a new dialog without already having a parent.
            root.findViewById<FrameLayout>(R.id.contentContainer).removeAllViews()
            onDismissListener?.onDismiss(this)
        }
        popupWindow.isOutsideTouchable = cancelOnTouchOut
        root.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Confirm goes through dismiss, so the dismiss listener also fires when the user
            // confirms.
            dismiss()
            onConfirmListener?.invoke()
        }
        root.findViewById<TextView>(R.id.back).setOnClickListener {
            dismiss()
        }
        root.findViewById<FrameLayout>(R.id.titleBar).visibility = if (showTitleBar) View.VISIBLE else View.GONE

        // Exactly one of confirm and back is visible: back when nextDialog is true, confirm
        // otherwise.
        if (nextDialog) {
            root.findViewById<TextView>(R.id.confirm).visibility = View.GONE
            root.findViewById<TextView>(R.id.back).visibility = View.VISIBLE
        } else {
            root.findViewById<TextView>(R.id.confirm).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.back).visibility = View.GONE
        }

    }

    override fun dismiss() {
        popupWindow.dismiss()
    }

    override fun cancel() {
        popupWindow.dismiss()
    }


    fun setTitle(@StringRes res: Int) {
        root.findViewById<TextView>(R.id.title).setText(res)
    }

    fun setTitle(title: String) {
        root.findViewById<TextView>(R.id.title).text = title
    }

    /**
     * Adds rather than replaces; repeated calls stack views in the container until the next
     * dismissal empties it.
     */
    fun setContentView(v: View) {
        root.findViewById<FrameLayout>(R.id.contentContainer).addView(v)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismissListener = listener
    }

    fun show() {
        // The context must be an Activity, or the cast throws; the popup sits at the bottom of the
        // activity's content view with no offset.
        popupWindow.showAtLocation((context as Activity).findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

    companion object {
        fun showDialog(context: Context, @StringRes titleRes: Int, view: View, cancelOnTouchOut: Boolean = true, showTitleBar: Boolean = true): BottomDialog {
            val dialog = BottomDialog(context, cancelOnTouchOut, showTitleBar)
            // A resource id of 0 skips setTitle, leaving the layout's own title text.
            if (titleRes != 0) {
                dialog.setTitle(titleRes)
            }
            dialog.setContentView(view)
            dialog.show()
            return dialog
        }

        fun showNextDialog(
            context: Context,
            title: String,
            view: View,
            cancelOnTouchOut: Boolean = true,
            showTitleBar: Boolean = true,
            nextDialog: Boolean = true,
        ): BottomDialog {
            val dialog = BottomDialog(context, cancelOnTouchOut, showTitleBar, nextDialog)
            // An empty title skips setTitle, leaving the layout's own title text.
            if (title.isNotEmpty()) {
                dialog.setTitle(title)
            }
            dialog.setContentView(view)
            dialog.show()
            return dialog
        }

    }


}
