package com.garlenia.jper.ui.home.mine

/**
 * Declared order is not display order. LiveAppointmentViewModel sets that.
 */
enum class LiveListCardType {
    RUNNING,//直播中
    LOINDING,//待直播
    APPOINTING,//预约中
    FAILING,//未通过
    FINISHED//已结束

}
