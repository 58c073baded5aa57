package com.garlenia.base.appserver.server.bean

import java.io.Serializable

/**
 * isUpDataZan is mutable and in equals, so changing it changes hashCode.
 */
data class NewsColumBean(
    val channel_id:String,
    val channel_name:String,
    val show_index:String,
    val is_lock:String,
    val channel_type:String, //0:文章，1：视频
    val channel_url:String,
    var isUpDataZan:Boolean? = false, //false:本次列表 数据没有 此id 就删除列表Id true ：本次列表 数据有此id 继续保留
) : Serializable
