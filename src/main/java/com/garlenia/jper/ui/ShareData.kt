package com.garlenia.jper.ui

/**
 *
 * 分享内容
 *
 */
data class ShareData(var live_id: String,
                     var title:String?,
                     var desc:String?,
                     var link:String?,
                     var img:String?,
                     var shareType:String?)
