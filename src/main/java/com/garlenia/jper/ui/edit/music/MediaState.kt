/*
 * Three playback states: playing, paused and stopped.
 */
package com.garlenia.jper.ui.edit.music

enum class MediaState {
    MEDIA_STATE_PLAY,
    MEDIA_STATE_PAUSE,
    MEDIA_STATE_STOP,
}
