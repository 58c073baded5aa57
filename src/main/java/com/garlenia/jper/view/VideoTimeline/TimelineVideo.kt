/*
 * Holds one timeline entry: its file, whether it is video, mutable start and end, duration,
 * transition, speed, selection and tag.
 */
package com.garlenia.jper.view.VideoTimeline

import com.garlenia.jper.ui.edit.transitions.TransitionsType

import java.io.File

data class TimelineVideo(
        val file: File,
        val isVideo: Boolean,
        var start: Long,
        var end: Long,
        val duration: Long,
        val transitionType: TransitionsType,
        val speed: Float,
        val isSelected: Boolean,
        val tag: Any
)
