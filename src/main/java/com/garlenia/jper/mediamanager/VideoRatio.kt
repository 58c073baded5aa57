/*
 * Enumerates the three video aspect ratio options: 1x1, 9x16 and 16x9.
 */
package com.garlenia.jper.mediamanager

enum class VideoRatio {
    r1x1, r9x16, r16x9
}
