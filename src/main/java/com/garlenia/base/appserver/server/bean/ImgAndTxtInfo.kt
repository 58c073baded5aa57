package com.garlenia.base.appserver.server.bean

/**
 * 图文详情
 */
data class ImgAndTxtInfo(
    val article_id: String,
    val task_id: String,
    val title: String,
    val label: List<ImgAndTxtLable>,
    val task_name: String
)
