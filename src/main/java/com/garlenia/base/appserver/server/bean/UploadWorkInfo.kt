/*
 * Carries the details of one work to be uploaded; being a data class, it gets equals, hashCode,
 * copy and toString from its constructor properties.
 */
package com.garlenia.base.appserver.server.bean

/**
 * Only works_url and uploadVideoId can be reassigned; uploadVideoId may be omitted when
 * constructing, and works_copr alone may be null.
 */
data class UploadWorkInfo(
    val task_name:String,
    val task_id:String,
    val item_id:String,
    val works_name:String, // 作品名称
    var works_url:String, // 作品地址
    val works_desc:String, // 作品描述
    val works_director:String, // 作品导演
    val works_starring:String, // 作品演员
    val works_duration:String, // 视频时长
    val works_definition:String, // 视频清晰度
    val works_address:String, // 作品地址
    val height:String, // 视频分辨率高
    val width:String, // 视频分辨率宽
    val works_label:List<String>, // 作品标签 id
    val works_label_name:List<String>, // 作品标签名称
    val works_copr:List<String>?,
    val works_pattern:List<String>,
    val works_music:List<String>,
    val works_sound:List<String>, // 音效名称
    val hasFilter:Boolean,
    val media_video_url:List<String>,
    val works_hope_id:String,
    val works_phone:String,
    var uploadVideoId:String = "" // 上传视频 id
)
