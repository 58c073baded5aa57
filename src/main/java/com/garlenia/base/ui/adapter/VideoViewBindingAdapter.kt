/*
 * Binding adapters that point a platform VideoView or a GSY player at a path, start GSY playback
 * on demand and forward GSY's prepared event to a Runnable.
 */
package com.garlenia.base.ui.adapter

import android.widget.VideoView
import androidx.databinding.BindingAdapter
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

@BindingAdapter("videoSrc")
fun VideoView.setSrc(path: String) {
    // The platform view starts as soon as it is prepared, so binding a path plays it
    // automatically.
    this.setOnPreparedListener {
        it.start()
    }
    this.setVideoPath(path)
}

@BindingAdapter("videoSrc")
fun StandardGSYVideoPlayer.setSrc(path: String) {
    this.setUpLazy(path, true, null, null, "")
}


@BindingAdapter("playState")
fun StandardGSYVideoPlayer.playState(play: Boolean) {
    if (play) {
        this.startPlayLogic()
    }
}

@BindingAdapter("onPrepare")
fun StandardGSYVideoPlayer.setOnPrepareListener(run: Runnable) {
    this.setVideoAllCallBack(object : GSYSampleCallBack() {
        override fun onPrepared(url: String?, vararg objects: Any?) {
            run.run()
        }
    })
}
