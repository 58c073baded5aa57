/*
 * Builds a buy page in two chained steps: the video file is uploaded first. Only when that
 * succeeds are the page details uploaded, with the result string going to onSuc and any exception
 * to onFailed.
 */
package com.garlenia.weclip.server

import java.io.File

/**
 * 购买页生成工具
 */
class BuyPageGenerator {

    fun generate(
        buyPageInfo: BuyPageInfo,
        onSuc: (String) -> Unit,
        onFailed: (Exception) -> Unit
    ) {
        uploadVideo(buyPageInfo.video, {
            uploadBuyPageInfo(onSuc, onFailed)
        }, onFailed)
    }

    private fun uploadBuyPageInfo(onSuc: (String) -> Unit, onFailed: (Exception) -> Unit) {

    }

    private fun uploadVideo(video: File, onSuc: (String) -> Unit, onFailed: (Exception) -> Unit) {

    }


}
