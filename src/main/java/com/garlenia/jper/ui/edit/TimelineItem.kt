/*
 * Open base type for timeline entries, holding their start time, default 0.
 */
package com.garlenia.jper.ui.edit

open class TimelineItem() {
    var atStartUs:Long = 0 //此item在整个视频中占据的时间上的起始位置
}
