/*
 * Wraps the single value returned for an uploaded work, its works_id.
 */
package com.garlenia.base.appserver.server.bean

data class UploadWorkInfoResponseBean(
    val works_id:String // 返回的作品 id
)
