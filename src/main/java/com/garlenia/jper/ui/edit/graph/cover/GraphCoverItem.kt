/*
 * Supplies the fixed list of selectable covers and maps a cover plus an aspect ratio to the path
 * of its cover image asset. The list is built fresh on each call, so callers may change it freely.
 * The ids have gaps (0, 1, 5, 6, 8 and so on) because each id must match an existing asset file
 * name rather than the list index.
 */
package com.garlenia.jper.ui.edit.graph.cover

import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.record.RatioType

fun getCoverList(): MutableList<CoverItem> {

    val coverLists = mutableListOf<CoverItem>()

    coverLists.apply {

        add(CoverItem(0, "无封面", R.mipmap.cover0))
        add(CoverItem(1, "杂志封面", R.mipmap.cover1))
        add(CoverItem(5, "拾光相片", R.mipmap.cover5))
        add(CoverItem(6, "Record MAG", R.mipmap.cover6))
        add(CoverItem(8, "时间画报", R.mipmap.cover8))
        add(CoverItem(9, "LIVE STORY", R.mipmap.cover9))
        add(CoverItem(10, "MEMORIES", R.mipmap.cover10))
        add(CoverItem(12, "记忆画报", R.mipmap.cover12))
        add(CoverItem(13, "时间标签", R.mipmap.cover13))
        add(CoverItem(14, "玖月", R.mipmap.cover14))
        add(CoverItem(15, "STARS", R.mipmap.cover15))
        add(CoverItem(16, "DREAM DAY", R.mipmap.cover16))

    }

    return coverLists
}

/**
 * Builds "cover/cover_<id>_<ratio>.png". For example, id 5 with _4x3 gives
 * "cover/cover_5_4_3.png". If no branch matches, the path falls back to 16:9.
 */
fun CoverItem.getAssetFilePath(mRatioType: RatioType): String {
    var lastSuffix = "16_9.png"

    when (mRatioType) {
        RatioType._4x3 -> lastSuffix = "4_3.png"
        RatioType._1x1 -> lastSuffix = "1_1.png"
        RatioType._16x9 -> lastSuffix = "16_9.png"
    }

    return "cover/cover_${id}_$lastSuffix"
}
