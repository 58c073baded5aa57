package com.garlenia.base.appserver.server.bean

/**
 * 花型列表资源
 */
data class PatternResourceBean(
        val pattern_id: String,// 花型id
        val resource_id: String,// 资源ID
        val resource_title: String,// 资源标题
        val resource_name: String,// 资源名称
        val resource_icon: String// 资源地址
)
