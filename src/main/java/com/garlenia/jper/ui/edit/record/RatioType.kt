/*
 * Maps each aspect-ratio choice to its width-over-height value as a Float.
 */
package com.garlenia.jper.ui.edit.record

enum class RatioType(var ratio: Float) {
    _16x9(16f / 9f), _4x3(4f / 3f), _1x1(1f / 1f)
}
