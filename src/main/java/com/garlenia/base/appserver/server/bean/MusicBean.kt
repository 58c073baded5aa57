/*
 * Holds one music entry as read-only Strings; copy() builds variants without changing the
 * original.
 */
package com.garlenia.base.appserver.server.bean

data class MusicBean(
    val music_id: String,//标志主键ID
    val music_name:String,//音乐分类名称
    val music_icon:String,//音乐分类封面
)
