/*
 * Holds one transition choice: its type, display name, keywords, and checked and unchecked icons;
 * the defaults describe the no-transition entry.
 */
package com.garlenia.jper.ui.edit.transitions

import com.garlenia.jper.R

data class TransitionsItem(
    var type: TransitionsType = TransitionsType.TRANSITIONS_NO,
    var name: String = "",
    var keywords: String = "",
    var checkedResId: Int = R.mipmap.ic_transitions_no_checked,
    var uncheckedResId: Int = R.mipmap.ic_transitions_no_unchecked
)
