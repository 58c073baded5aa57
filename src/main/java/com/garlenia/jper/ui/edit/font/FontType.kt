/*
 * Lists the editor's fonts, each with the integer that the FontTextView XML attribute uses to name
 * it.
 */
package com.garlenia.jper.ui.edit.font

enum class FontType(val value: Int) {
    FONT_TYPE_DEFAULT(0),
    FONT_TYPE_XIN_DI(1),
    FONT_TYPE_XI_SONG_TI(2),
    FONT_TYPE_PLACARD(3),
    FONT_TYPE_TRAJAN(4),
    FONT_TYPE_ARISTA(5);
}
