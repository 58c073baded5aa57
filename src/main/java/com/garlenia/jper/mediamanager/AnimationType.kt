/*
 * Names the animation kinds a clip can use: none, zoom in or zoom out.
 */
package com.garlenia.jper.mediamanager

enum class AnimationType {
    NONE,
    ZOOM_IN,
    ZOOM_OUT
}
