package com.garlenia.base.appserver.server.bean

/**
 * @Description: 白噪音列表返回 bean
 */
data class SoundBean(
        val sound_id: String,
        val sound_name: String,
        val sound_icon: String,
        val lists: List<SoundResourceBean>
)
