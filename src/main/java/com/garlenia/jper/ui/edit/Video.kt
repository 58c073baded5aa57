/*
 * Holds one clip's editing state around a Media: record flag, speed, picture animation, scale type
 * and trailing transition.
 */
package com.garlenia.jper.ui.edit

class Video(val media: Media) {
    var isRecord = false
    var speed = 1f
    var isVideo = true

    enum class PictureAnim { ZOOM_IN, ZOOM_OUT, NONE }
    var pictureAnim: PictureAnim = PictureAnim.NONE

    enum class ScaleType { CENTER_INSIDE, CENTER_CROP }
    var scaleType: ScaleType = ScaleType.CENTER_INSIDE
    var endTransition: Transition? = null

    fun copy(): Video {
        // Media is duplicated through its own copy, while endTransition is shared by reference.
        val vid = Video(media.copy())
        vid.isRecord = isRecord
        vid.speed = speed
        vid.isVideo = true
        vid.endTransition = endTransition
        return vid
    }
}
