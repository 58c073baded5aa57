/*
 * Passes the uploaded article's ImgAndTxtInfo straight to the success callback, unchanged.
 */
package com.garlenia.base.appserver.server

import com.garlenia.base.appserver.server.bean.ImgAndTxtInfo
import io.reactivex.functions.Consumer

/**
 * 上传稿件成功
 */
internal class AddArticleSuccessConsumer(private val onSuc: (ImgAndTxtInfo) -> Unit):Consumer<ImgAndTxtInfo> {

    override fun accept(info: ImgAndTxtInfo) {
        onSuc(info)
    }
}
