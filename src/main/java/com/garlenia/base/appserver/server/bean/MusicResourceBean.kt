package com.garlenia.base.appserver.server.bean

/**
 * 资源结果
 */

data class MusicResourceBean(
    val music_id:String,
    val resource_id:String,
    val resource_title:String,
    val resource_name:String,
    val resource_duration:String,
)
