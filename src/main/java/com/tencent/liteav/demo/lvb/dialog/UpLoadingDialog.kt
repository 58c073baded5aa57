/*
 * Shows a loading overlay in a PopupWindow that is sized to and placed over the activity's content
 * view, with a KmProgressDrawable spinner and a message. It implements DialogInterface, so callers
 * can dismiss or cancel it like a dialog. Both calls post the popup dismissal to the UI thread.
 * The popup's own dismiss listener forwards to whatever listener was set through
 * setOnDismissListener.
 */
package com.tencent.liteav.demo.lvb.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.tencent.liteav.demo.livepusher.R

class UpLoadingDialog(val context: Context) : DialogInterface {
    private val popupWindow = PopupWindow(context)
    private val root = LayoutInflater.from(context).inflate(R.layout.up_layout_loading_dialog, null)
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    var ivLoading: ImageView? = null
    var mKmProgressDrawable: KmProgressDrawable? = null

    init {
        popupWindow.contentView = root
        popupWindow.elevation = 0f;
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog)
        popupWindow.setOnDismissListener {
            onDismissListener?.onDismiss(this)
        }
    }

    val isShowing: Boolean
        get() = popupWindow.isShowing

    /**
     * Besides closing the popup, this stops the spinner if it is still running.
     */
    override fun dismiss() {
        ThreadPools.postOnUI {
            popupWindow.dismiss()
            mKmProgressDrawable?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
        }
    }

    override fun cancel() {
        // This only closes the popup and leaves the drawable untouched.
        ThreadPools.postOnUI { popupWindow.dismiss() }
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.onDismissListener = listener
    }

    fun show(msg: String = context.getString(R.string.Uploading)) {
        if (isShowing) {
            return
        }
        // The context must be an Activity, otherwise this cast throws.
        val activity = context as Activity
        //自定义progress Drawable
        val spinning = root.findViewById<ImageView>(R.id.iv_loading)
        spinning.visibility = View.VISIBLE
        ivLoading = root.findViewById(R.id.iv_loading)
        // Each show creates a fresh drawable and replaces the reference that dismiss later stops.
        mKmProgressDrawable = KmProgressDrawable()
        ivLoading?.setImageDrawable(mKmProgressDrawable)
        val dialogMsg = root.findViewById<TextView>(R.id.loadingText)
        dialogMsg.text = msg

        val view = activity.findViewById<View>(android.R.id.content)
        // The size is read immediately, so a content view that has not been laid out yet yields
        // zero.
        popupWindow.height = view.height
        popupWindow.width = view.width

        mKmProgressDrawable?.let {
            if (!it.isRunning) {
                it.start()
            }
        }
        ThreadPools.postOnUI {
            try {
                // Errors from showAtLocation are logged, and a failed show leaves the popup
                // hidden with the spinner stopped.
                val location = IntArray(2)
                // Placing the popup at the content view's window position makes it cover that view
                // exactly.
                view.getLocationInWindow(location)
                popupWindow.showAtLocation(view, Gravity.TOP or Gravity.START, location[0], location[1])
            } catch (e: Exception) {
                Log.w("UpLoadingDialog", "Could not show loading popup", e)
                mKmProgressDrawable?.let {
                    if (it.isRunning) {
                        it.stop()
                    }
                }
            }
        }
    }
}
