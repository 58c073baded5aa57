/*
 * Holds a duration and appearance window in seconds, and exposes each value converted through
 * toUs().
 */
package com.garlenia.jper.mediamanager

open class TimeLineItem(val duration: Double, //秒
                   val startApearTime: Double,   //秒
                   val startDisApearTime: Double //秒
) {

    fun durationUs() = duration.toUs()
    fun startApearTimeUs() = startApearTime.toUs()
    fun startDisApearTimeUs() = startDisApearTime.toUs()


}
