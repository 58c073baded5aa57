/*
 * Immutable holder pairing a buy page's text fields with a video file.
 */
package com.garlenia.weclip.server

import java.io.File

data class BuyPageInfo(
    val title: String,
    val goodsDesc: String,
    val linkUrl: String,
    val video: File
)
