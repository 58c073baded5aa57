/*
 * Describes a timed shader effect with optional gif frames.
 */
package com.garlenia.jper.ui.edit

import com.garlenia.jper.mediamanager.Gif
import java.io.File

class Effect(
    val glsl:String,
    startTime:Long,
    val durationUs:Long,
    val gif: Gif?,
    val root: File  //gif图片帧的文件路径
    ): TimelineItem() {
    init {
        // Copies the start into the inherited atStartUs.
        this.atStartUs = startTime
    }
}
