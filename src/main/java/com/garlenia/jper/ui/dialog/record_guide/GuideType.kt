/*
 * Names the kinds of beginner guide; the values carry no data.
 */
package com.garlenia.jper.ui.dialog.record_guide

/**
 * 新手引导类型
 */
enum class GuideType {
    HOME_CAMERA,

    WHITE_BUBBLE,

    NEXT,
    SHOWENTRY,
}
