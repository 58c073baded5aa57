package com.selnovan.jinux.baselibaray.utils

import java.util.Calendar
import java.util.NoSuchElementException

/**
 * Walks from first to last inclusive, adding step units of feild each time; every returned
 * Calendar is a separate instance.
 */
class CalendarIterator(
    val first: Calendar, val last: Calendar, val step: Int,
    val feild: Int
) :
    Iterator<Calendar> {
    private var next: Calendar
    private val finalElement: Calendar = last
    private var hasNext = false
    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun next(): Calendar {
        if (!hasNext) throw NoSuchElementException()
        val value = next
        // The end is detected when a stepped value reaches last in time or steps beyond it.
        if (value.compareTo(finalElement) == 0) {
            hasNext = false
        } else {
            // Builds a fresh Calendar, so values already handed out never change.
            val newCalendar = (next.clone() as Calendar).apply {
                add(feild, step)
            }
            hasNext = if (step > 0) newCalendar.compareTo(finalElement) <= 0 else newCalendar.compareTo(finalElement) >= 0
            next = newCalendar
        }
        return value
    }

    init {
        // Nothing to iterate when first already lies beyond last in the step's direction
        hasNext = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
        // When the range is empty, next holds last and hasNext is false, so next() throws.
        next = if (hasNext) this.first else finalElement
    }
}
