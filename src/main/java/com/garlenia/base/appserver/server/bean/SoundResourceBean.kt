package com.garlenia.base.appserver.server.bean

/**
 * @Description: 白噪音资源文件
 */
data class SoundResourceBean(
        val sound_id: String,
        val resource_id: String,
        val resource_title: String,
        val resource_name: String,
        val resource_duration: String
)
