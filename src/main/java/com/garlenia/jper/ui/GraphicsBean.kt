package com.garlenia.jper.ui

/**
 *
 * 腾讯验证码返回bean
 *
 */
data class GraphicsBean(
        val isSuccess: String,
        val randstr: String,
        val ticket: String
)
