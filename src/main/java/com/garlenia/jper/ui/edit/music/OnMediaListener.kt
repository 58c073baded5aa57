/*
 * Callback for playback position and duration, in milliseconds, from MusicManager.
 */
package com.garlenia.jper.ui.edit.music

interface OnMediaListener {
    fun onMediaProgress(progress: Int, totalProgress: Int)
}
