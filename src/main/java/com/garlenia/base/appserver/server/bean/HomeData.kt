/*
 * Defines integer status codes for license review, live broadcast and live recording, plus an
 * extension that turns a license code into a Chinese label.
 */
package com.garlenia.base.appserver.server.bean

/**
 * 作品转播权限
 */

//审核中
val LICENSE_STATUS_REVIEWING = 0

//审核通过
val LICENSE_STATUS_SUCCESS = 1

//审核失败
val LICENSE_STATUS_FAILED = 2

//已过期
val LICENSE_STATUS_OVERTIME = 3

//已停用
val LICENSE_STATUS_STOPPED = 4

/**
 * Matches the code against the five license constants; any other value, such as -1 or 5, falls to
 * the else branch and yields the apply-for-permission label.
 */
fun Int.toLicenseStatus(): String {
    return when(this) {
        LICENSE_STATUS_REVIEWING -> "审核中"
        LICENSE_STATUS_SUCCESS -> "审核通过"
        LICENSE_STATUS_FAILED -> "审核不通过"
        LICENSE_STATUS_OVERTIME -> "已过期"
        LICENSE_STATUS_STOPPED -> "已停用"
        else -> "申请权限"
    }
}

/**
 * 直播状态
 */
//准备中
val LIVE_STATUS_PREPARING = 0
//直播中
val LIVE_STATUS_STARTING = 1
//直播完成
val LIVE_STATUS_FINISHED = 2
//直播超时
val LIVE_STATUS_OVERTIME = 3
//直播取消
val LIVE_STATUS_CANCELED = 4


/**
 * 直播录制状态
 */
//生产中
val LIVE_RECORD_STATUS_GENERATING = 0
//生产完成
val LIVE_RECORD_STATUS_GENERATED = 1
