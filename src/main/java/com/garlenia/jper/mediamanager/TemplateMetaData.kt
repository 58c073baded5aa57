/*
 * Bundles a template's content list, music, title, output video size and segment count, plus
 * optional text color presets.
 */
package com.garlenia.jper.mediamanager

data class TemplateMetaData(val content: MutableList<Content>,
                       val defaultVideoName: String,
                       val music: Music,
                       val title: String,
                       val videoHeight: Int,
                       val videoMaxSegment: Int,  //需要的视频数目
                       val videoWidth: Int,
                       var presetColor: MutableList<PresetColor>? = null  //定义文字的取色规则
)
