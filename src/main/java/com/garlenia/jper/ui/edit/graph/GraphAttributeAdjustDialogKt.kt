/*
 * Defines the font size bounds used by the dialog's seek bar and one shared controller that
 * records the selected font.
 */
@file:JvmName("GraphAttributeAdjustDialogKt")

package com.garlenia.jper.ui.edit.graph

import androidx.recyclerview.widget.RecyclerView
import com.garlenia.jper.ui.edit.font.FontType

const val MAX_FONT_SIZE = 100
const val MIN_FONT_SIZE = 15

internal val fontItemController = FontItemController()
fun RecyclerView.setCurrentSelectFont(fontType: FontType){
    fontItemController.lastSelected = fontType
    adapter?.notifyDataSetChanged()
}
