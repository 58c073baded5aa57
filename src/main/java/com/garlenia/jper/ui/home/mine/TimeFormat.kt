package com.garlenia.jper.ui.home.mine

/**
 * Milliseconds as "mm:ss", or "H:mm:ss" from one hour on: 65432 gives "01:05".
 */
fun milSecToTime(milliseconds: Long): String {
    val totalSeconds = (if (milliseconds < 0) 0 else milliseconds) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, seconds)
    else String.format("%02d:%02d", minutes, seconds)
}
