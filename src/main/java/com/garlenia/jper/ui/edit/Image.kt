package com.garlenia.jper.ui.edit

import java.io.File

/**
 * A picture graph on the video: its image file, its anchor and size as fractions of the player,
 * and its time window on the timeline.
 */
class Image(val id: String, val file: File) : TimelineItem() {
    var x = 0f
    var y = 0f
    var width = 0f
    var height = 0f
    var durationUs: Long = 0
}
