/*
 * Base for task kinds that validate the add-title screen. check clears the flag and runs the
 * shared checks for a non-blank title and a non-empty tag selection. Only then does it ask the
 * subclass's checkInvalidate.
 */
package com.garlenia.jper.ui.edit.videoinfo

import android.widget.EditText
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.jper.R

abstract class TaskType {
    private var isValidate : Boolean = false
    fun check(activity: AddTitleActivity): Boolean {
        isValidate = false
        // Any failing shared check shows a toast and returns early, leaving isValidate false.
        checkBaseInfo(activity)
        // Because && short-circuits, checkInvalidate runs only after the shared checks pass.
        return isValidate && checkInvalidate()
    }

    private fun checkBaseInfo(activity: AddTitleActivity) {

        val titleString = (activity.findViewById<EditText>(R.id.tvTitle)).text
        if (titleString.trim().isEmpty()) {
            activity.showShortToast(R.string.add_title_tips)
            return
        }
        // A null tag set and an empty one both go to the warning branch.
        if (activity.currentSelectTags != null && activity.currentSelectTags?.isEmpty() != true) {
            isValidate = true
        } else {
            activity.showShortToast(R.string.warn_for_select_tag)
            return
        }
    }

    abstract fun onUpdateUI()

    abstract fun checkInvalidate(): Boolean
}
