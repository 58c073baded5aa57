/*
 * Holds one media piece of a composed video: its file, media type, start time within the whole
 * video, animation and play mode, exposing the two Gson-named nullable fields through getters that
 * fill in defaults.
 */
package com.garlenia.jper.mediamanager

import com.google.gson.annotations.SerializedName

import java.io.File

data class VideoSegment(var file: File,
                        val type: MediaType,
                        var startTimeInVideo: Long = 0, //视频在总视频的开始时间
                        @SerializedName("animationType")
                        private var _animationType: AnimationType? = if (type == MediaType.VIDEO) AnimationType.NONE else AnimationType.ZOOM_IN,
                        @SerializedName("playMode")
                        var _playMode: PlayMode? = PlayMode.NORMAL
) {

    var animationType: AnimationType
        get() {
            // A null stored value falls back to the constructor's own default, so a VIDEO reads as
            // NONE and any other type reads as ZOOM_IN.
            return _animationType ?: if (type == MediaType.VIDEO) AnimationType.NONE else AnimationType.ZOOM_IN
        }
        set(value) {
            _animationType = value
        }

    var playMode: PlayMode
        get() {
            // A null play mode reads as NORMAL, the same as the constructor default.
            return _playMode ?: PlayMode.NORMAL
        }
        set(value) {
            _playMode = value
        }
}
