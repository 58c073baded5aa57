/*
 * Formats a Calendar as year-month-day hour:minute text for binding, and gives an empty string for
 * null.
 */
package com.garlenia.jper.ui.liveappointment

import java.text.SimpleDateFormat
import java.util.Calendar

object Converter {
    @JvmStatic
    fun fmtDate(calendar : Calendar?) : String {
        if (calendar == null)
            return ""
        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }
}
