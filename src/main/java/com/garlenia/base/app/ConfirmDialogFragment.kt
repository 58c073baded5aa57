/*
 * Shows a two-button confirmation dialog whose texts and callbacks are assigned as properties by
 * the caller. initView copies the strings into the layout, wires both buttons to dismiss, and can
 * reorder cancel ahead of confirm. Every lateinit property must be set before the view is built,
 * or reading it throws.
 */
package com.garlenia.base.app

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.garlenia.base.R

class ConfirmDialogFragment : AppBaseDialogFragment() {

    lateinit var descString: String
    lateinit var questionString: String
    lateinit var confirmButtonString: String
    lateinit var cancelButtonString: String
    var changeTwoButtonOrder = false
    /**
     * Required, unlike onCancelClick, which may stay null and is then skipped.
     */
    lateinit var onConfirmClick: () -> Unit
    var onCancelClick: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.common_dialog_confirm

    override fun initParams() {
        width = 282f
        showBottomEnable = false
    }

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.question).text = questionString
        contentView.findViewById<TextView>(R.id.description).text = descString
        contentView.findViewById<TextView>(R.id.confirm).text = confirmButtonString
        contentView.findViewById<TextView>(R.id.cancel).text = cancelButtonString

        contentView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Confirm runs its callback before dismissing, while cancel dismisses first.
            onConfirmClick()
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
            onCancelClick?.invoke()
        }
        if (changeTwoButtonOrder) {
            // Move the cancel button to the front and mirror its margin
            val cancelButton = contentView.findViewById<TextView>(R.id.cancel)
            val cancelParent = cancelButton.parent as LinearLayout
            cancelParent.removeView(cancelButton)
            cancelParent.addView(cancelButton, 0)
            val cancelButtonLayoutParams = cancelButton.layoutParams as LinearLayout.LayoutParams
            // For example, a start margin of 16 becomes start 0 and end 16, so the gap still sits
            // between the two buttons.
            val marginStart = cancelButtonLayoutParams.marginStart
            cancelButtonLayoutParams.marginStart = 0
            cancelButtonLayoutParams.marginEnd = marginStart
            // Reassigning the params makes the view lay out again with the new margins.
            cancelButton.layoutParams = cancelButtonLayoutParams
        }
    }
}
