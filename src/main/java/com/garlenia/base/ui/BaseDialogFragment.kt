/*
 * Gives dialog fragments a shared setup driven by public fields. onCreate applies a no-title style
 * with the theme passed to the constructor, and onCreateView inflates the subclass layout and
 * hands it to initView. Each onStart calls the initParams hook and then writes the size, gravity,
 * dim, touch and animation fields into the dialog window. Fields must therefore be set before
 * onStart or inside initParams to take effect. show tags each transaction with the current time,
 * and lifecycle callbacks are forwarded to the Sensors Data tracking helper.
 */
package com.garlenia.base.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.utils.screenWidth
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseDialogFragment(
    val themeId: Int
) : DialogFragment() {

    /**
     * Window animation style resource; 0 leaves the window's animation as the theme set it.
     */
    var animStyle = 0

    var dimAmount = 0.5f
    /**
     * Height in dp when positive; otherwise the raw value is used as a layout constant, so the
     * default WRAP_CONTENT passes through unchanged.
     */
    var height = ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
    /**
     * Width in dp; 0 means the screen width minus margin on both sides.
     */
    var width = 0f
    /**
     * Side margin in dp, used only when width is 0.
     */
    var margin = 0f
    var isCancelOnTouchOutSide = true
    /**
     * Sets BOTTOM gravity; showAtLeftEnable ORs START onto it, giving a bottom-left window when
     * both are on.
     */
    var showBottomEnable = true
    var showAtLeftEnable = false
    var dimBehind = true
    /**
     * When false, the window gets FLAG_NOT_TOUCHABLE.
     */
    var receiveTouch = true
    var onDismissListener: DialogInterface.OnDismissListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(STYLE_NO_TITLE, themeId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        initParams()
        setupParams()
    }

    /**
     * Runs on every onStart just before the window is configured, so fields changed here are
     * applied.
     */
    protected open fun initParams() {}

    /**
     * Set default dialog params.
     */
    private fun setupParams() {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.dimAmount = dimAmount
                // Gravity changes only when a flag is on; with both off the window keeps the
                // gravity its theme gave it.
                if (showBottomEnable) layoutParams.gravity = Gravity.BOTTOM
                if (showAtLeftEnable) layoutParams.gravity = layoutParams.gravity or Gravity.START
                // Every branch throws NullPointerException when no context is attached. For
                // example, width 0 and margin 16 on a 1080 px screen with dpToPx(16) giving 48
                // yields 1080 - 96 = 984 px.
                layoutParams.width = if (width != 0f) {
                    context?.run {
                        dpToPx(
                            width
                        )
                    }?: throw NullPointerException()
                } else {
                    (context?.run {
                        screenWidth
                    }?: throw NullPointerException()) - ( context?.run { dpToPx(margin) }?: throw NullPointerException()) * 2
                }
                // Flags are assigned rather than merged, so only FLAG_FULLSCREEN and the optional
                // flags below remain.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                if (dimBehind) layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                if (!receiveTouch) layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                // For example, height 300 becomes dpToPx(300), while -2 (WRAP_CONTENT) or -1
                // (MATCH_PARENT) is stored as that constant.
                if (height > 0) {
                    layoutParams.height = (context?.run {
                        dpToPx(
                            height
                        )
                    } ?: throw NullPointerException())
                } else {
                    layoutParams.height = height.toInt()
                }
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle)
                }
                // Assigning attributes back is what applies the edited params to the window.
                window.attributes = layoutParams
            }
        }
        // Re-applied on every start, so a changed isCancelOnTouchOutSide takes effect on the next
        // onStart.
        dialog?.setCanceledOnTouchOutside(isCancelOnTouchOutSide)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the base class has handled the dismissal.
        onDismissListener?.onDismiss(dialog)
    }

    open fun show(manager: FragmentManager) {
        // The current millisecond time serves as the tag, so each call gets a distinct tag that
        // callers never learn.
        super.show(manager, System.currentTimeMillis().toString())
    }

    /**
     * Return the content resource id.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * You can initiate the view and do other things here.
     */
    abstract fun initView(contentView: View)

    /**
     * This and the following overrides only forward lifecycle events to the Sensors Data tracker
     * after the base behaviour.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
