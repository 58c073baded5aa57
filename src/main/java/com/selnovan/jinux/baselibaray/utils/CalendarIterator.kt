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
        val value = next
        // The end is detected only when a stepped value equals last under Calendar.equals.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            // Builds a fresh Calendar, so values already handed out never change.
            val newCalendar = Calendar.getInstance().apply {
                timeInMillis = next.timeInMillis
                add(feild, step)
            }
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
