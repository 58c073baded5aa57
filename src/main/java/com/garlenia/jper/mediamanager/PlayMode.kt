/*
 * Two play modes: NORMAL and REVERT.
 */
package com.garlenia.jper.mediamanager

enum class PlayMode {
    NORMAL, REVERT
}
