/*
 * Share targets: WeChat chat, WeChat Moments, or copying the link.
 */
package com.garlenia.jper.manager

enum class ShareType {
    TYPE_WX,
    TYPE_WX_CIRCLE,
    TYPE_COPY_LINK
}
