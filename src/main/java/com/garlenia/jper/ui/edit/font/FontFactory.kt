/*
 * Loads and caches typefaces for the editor's fonts and supplies the list of selectable fonts.
 * getTypeface returns null for the default type. For other types it checks a process-wide cache
 * first. Only on a miss does it map the type to an asset path, build the typeface from the app's
 * assets and store it for later calls.
 */
package com.garlenia.jper.ui.edit.font

import android.content.Context
import android.graphics.Typeface

import com.garlenia.jper.R

object FontFactory {
    /**
     * Holds at most one typeface per type for the life of the process, so each asset file is read
     * once after a successful load.
     */
    private val mFontCache = HashMap<FontType, Typeface>()

    private fun getFontAssetPath(type: FontType): String {
        return when (type) {
            FontType.FONT_TYPE_XIN_DI -> "fonts/XinDi.ttf"
            FontType.FONT_TYPE_XI_SONG_TI -> "fonts/XiSongTi.ttf"
            FontType.FONT_TYPE_PLACARD -> "fonts/PlacardMTStd-Cond.otf"
            FontType.FONT_TYPE_TRAJAN -> "fonts/TrajanPro-Bold.otf"
            FontType.FONT_TYPE_ARISTA -> "fonts/Arista2.0.ttf"
            else -> ""
        }
    }

    fun getTypeface(context: Context, type: FontType): Typeface? {
        var font: Typeface? = null
        // Null tells callers to leave the view's current font in place.
        if (type == FontType.FONT_TYPE_DEFAULT) return font
        font = mFontCache[type]
        if (font == null) {
            val fontPath = getFontAssetPath(type)
            font = Typeface.createFromAsset(context.assets, fontPath)
            mFontCache[type] = font
        }
        return font
    }

    /**
     * Builds a new list on each call, in the order written here, so callers may change it without
     * affecting later calls.
     */
    fun loadLocalFontItems(): MutableList<FontBean> {
        return mutableListOf(
            FontBean(FontType.FONT_TYPE_DEFAULT, R.mipmap.ic_font_01),
            FontBean(FontType.FONT_TYPE_XIN_DI, R.mipmap.ic_font_02),
            FontBean(FontType.FONT_TYPE_XI_SONG_TI, R.mipmap.ic_font_03),
            FontBean(FontType.FONT_TYPE_PLACARD, R.mipmap.ic_font_04),
            FontBean(FontType.FONT_TYPE_TRAJAN, R.mipmap.ic_font_05),
            FontBean(FontType.FONT_TYPE_ARISTA, R.mipmap.ic_font_06)
        )
    }

}
