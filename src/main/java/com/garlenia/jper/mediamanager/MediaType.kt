/*
 * Two kinds of media item: video or picture.
 */
package com.garlenia.jper.mediamanager

enum class MediaType {
    VIDEO, PICTURE
}
