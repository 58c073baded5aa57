/*
 * Backs one order row inside a card: it formats the reserved time range and picks the action
 * button's label, text colour and border from audit_status and live_status. onBtnClick acts only
 * when audit_status is 1, and each action waits for onHaveLivePermissionThen. With live_status 1
 * it opens the live push screen, and with live_status 2 it passes the order to the onCancel
 * callback supplied by LiveAppointmentViewModel. The label, colour and border are each worked out
 * separately, so a change to the status rules has to be made in each method.
 */
package com.garlenia.jper.ui.home.mine

import android.app.Application
import android.graphics.drawable.Drawable

import com.garlenia.base.appserver.server.bean.LiveOrder
import com.garlenia.base.data.LiveAppointmentItem
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.liveappointment.onHaveLivePermissionThen
import com.garlenia.jper.ui.liveappointment.toDate
import com.garlenia.jper.ui.liveappointment.toTime

class LiveListCardItemListItemViewModel(
    val app: Application,
    val item: LiveOrder,
    val onCancel: (LiveOrder) -> Unit
) {


    /**
     * Parses each reserve time with toDate, formats its epoch milliseconds with toTime, and joins
     * start and end with a tilde.
     */
    fun getTimeRange() = (item.live_reserve_startime.toDate().time).toTime() + " ~ " +
            (item.live_reserve_endtime.toDate().time).toTime()

    fun onItemClick() {
        println(item.toString())
    }

    fun onBtnClick() {
        // Any other combination, such as a rejected or finished order, makes the tap do nothing.
        if (item.live_status == 1 && item.audit_status == 1) {
            onHaveLivePermissionThen {
                // Copies the order's fields into a LiveAppointmentItem, the value the push screen
                // is opened with.
                Router.openLivePushActivity(
                    LiveAppointmentItem(
                        item.live_name,
                        item.live_reserve_startime,
                        item.live_reserve_endtime,
                        item.live_id,
                        item.live_status,
                        item.audit_status,
                        item.live_goods_ids
                    )
                )
            }
        } else if (item.live_status == 2&&item.audit_status==1) {//取消预约
            onHaveLivePermissionThen {
                onCancel(item)
            }
        }
    }


    /**
     * Orders with audit_status 0 are labelled by how their reservation ended, and others by live
     * stage. An unknown live_status there falls back to the enter-live label; for example,
     * audit_status 1 with live_status 3 shows the live-ended label.
     */
    fun btnText() = when {
        item.audit_status == 0 -> {
            when (item.live_status) {
                1, 2 -> "等待审核"
                5 -> "预约取消"
                4 -> "过期未审核"
                else -> "过期未直播"
            }
        }
        item.audit_status == 2 ->{
            "审核未通过"
        }
        else -> when (item.live_status) {
            1 -> "进入直播"
            2 -> "取消预约"
            3 -> "直播结束"
            4 -> "过期未直播"
            5 -> "直播已取消"
            else -> "进入直播"
        }
    }

    fun btnColor(): Int {
        // Red for audit_status 2; blue for live_status 1 with an audit_status other than 0, or
        // live_status 2 with audit_status 1; grey in every other case.
        if (item.audit_status == 2) {
            return app.resources.getColor(R.color.color_F46460)
        } else if (item.audit_status == 0 && (item.audit_status == 2 || item.audit_status == 1)) {
            return app.resources.getColor(R.color.color_ADADAD)
        } else {
            return when (item.live_status) {
                1 -> {
                    if (item.audit_status == 0) {
                        app.resources.getColor(R.color.color_ADADAD)
                    } else {
                        app.resources.getColor(R.color.color_0091FF)
                    }
                }
                2 -> {
                    if (item.audit_status == 1) {
                        app.resources.getColor(R.color.color_0091FF)
                    } else {
                        app.resources.getColor(R.color.color_ADADAD)
                    }

                }
                else -> app.resources.getColor(R.color.color_ADADAD)
            }

        }


    }

    fun btnBg(): Drawable {
        // Uses the same case split as btnColor: red border for audit_status 2, blue for the same
        // live_status 1 and 2 cases, grey otherwise.
        return if (item.audit_status == 2) {
            app.resources.getDrawable(R.drawable.bg_red_border)
        } else {
            when (item.live_status) {
                1 -> {
                    if (item.audit_status == 0) {
                        app.resources.getDrawable(R.drawable.bg_gray_border)
                    } else {
                        app.resources.getDrawable(R.drawable.bg_blue_border)
                    }
                }
                2 -> {
                    if (item.audit_status == 1) {
                        app.resources.getDrawable(R.drawable.bg_blue_border)
                    } else {
                        app.resources.getDrawable(R.drawable.bg_gray_border)
                    }
                }
                else -> app.resources.getDrawable(R.drawable.bg_gray_border)
            }

        }
    }
}
