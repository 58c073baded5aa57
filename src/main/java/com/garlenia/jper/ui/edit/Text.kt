package com.garlenia.jper.ui.edit

import com.garlenia.jper.ui.edit.font.FontType

/**
 * A text graph on the video: which text layout it uses ("1".."10"), its texts and style, its
 * anchor as fractions of the player, and its time window on the timeline.
 */
class Text(val id: String) : TimelineItem() {
    var textType: String = ""
    var title: String? = null
    var subtitle: String? = null
    var textSize = 15f
    var textColor = 0
    var font: FontType = FontType.FONT_TYPE_DEFAULT
    var bgColor = 0
    var x = 0f
    var y = 0f
    var durationUs: Long = 0
}
