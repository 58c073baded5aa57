/*
 * Pairs a font type with the drawable resource used as its picker icon.
 */
package com.garlenia.jper.ui.edit.font

data class FontBean(val fontType: FontType, val iconResId: Int)
