/*
 * Date-format helpers plus a permission gate. onHaveLivePermissionThen asks the server for the
 * license status. A stopped or overtime status shows a toast and drops the action, any other
 * status runs it, and a request error shows a retry toast.
 */
@file:JvmName("LiveAppointmentViewModelKt")

package com.garlenia.jper.ui.liveappointment

import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_OVERTIME
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_STOPPED
import com.garlenia.jper.base.App
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A new formatter is built per call, using the default locale and time zone. parse throws
 * ParseException when the string does not start with the expected pattern.
 */
fun String.toDate(): Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this)
fun Long.toTime(): String = SimpleDateFormat("MM-dd HH:mm").format(Date(this))
/**
 * When formatting, a three-letter year pattern prints the full year, the same as "yyyy".
 */
fun Long.toDate(): String = SimpleDateFormat("yyy-MM-dd").format(Date(this))

fun onHaveLivePermissionThen(action: () -> Unit) {
    Server.requestLivePermissionInfo(onSuc = { livePermissionInfo ->
        if (livePermissionInfo.status == LICENSE_STATUS_STOPPED) {
            App.instance.showShortToast("直播权限已冻结，请联系平台管理员")
        } else if (livePermissionInfo.status == LICENSE_STATUS_OVERTIME) {
            App.instance.showShortToast("直播权限已到期，请联系平台管理员")
        } else {
            action.invoke()
        }
    }, onError = {
        App.instance.showShortToast("请求失败，请稍候重试")
    })
}
