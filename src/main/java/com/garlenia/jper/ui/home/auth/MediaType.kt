package com.garlenia.jper.ui.home.auth

/**
 * Written to parcels by constant name, so a rename breaks items already parcelled.
 */
enum class MediaType {
    TYPE_VIDEO,  // 视频
    TYPE_PICTURE // 图片
}
