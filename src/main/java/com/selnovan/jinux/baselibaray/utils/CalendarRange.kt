/*
 * Presents an inclusive span of calendar days as a closed range that can also be iterated one day
 * at a time.
 */
package com.selnovan.jinux.baselibaray.utils

import java.util.Calendar

class CalendarRange(
    val s: Calendar,
    val end: Calendar
) :
    Iterable<Calendar>, ClosedRange<Calendar> {

    override val start: Calendar
        get() = s

    override val endInclusive: Calendar
        get() = end

    override fun iterator(): Iterator<Calendar> {
        // Steps by one Calendar.DATE, so end is yielded only when it falls a whole number of days
        // after s.
        return CalendarIterator(
            s,
            end,
            1,
            Calendar.DATE)
    }
}
