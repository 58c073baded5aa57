/*
 * Describes one downloadable material entry: what to show for it, where to fetch it and cache it
 * locally, how far its download has progressed and its download state.
 */
package com.garlenia.jper.ui.edit.music

import com.garlenia.jper.ui.edit.material.MaterialDownloadState

/**
 * Every field is mutable and has a default, so an entry can be created empty and filled in later.
 */
data class MaterialItem(
    var materialId: String = "", // 素材id
    var materialName: String = "", // 名字
    var materialDuration: String = "", // 时长
    var materialCover: String = "", // 封面
    var materialUrl: String = "", // 下载地址
    var materialFilePath: String = "", // 本地缓存路径
    var materialFileName: String = "", // 本地缓存文件名
    var progress: Long = 0, // 下载进度
    var totalProgress: Long = 100, // 下载进度总进度
    var position: Int = 0, // 列表中的位置
    var state: MaterialDownloadState = MaterialDownloadState.STATE_NOT_DOWNLOAD // 下载状态
)
