/*
 * Plays one video URL from the intent in a VideoView with a media controller. The cover image,
 * when one is given, covers the player until playback is prepared and appears again after it
 * completes. A missing URL becomes an empty path.
 */
package com.garlenia.jper.ui.home.mine

import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.utils.loadImage
import com.garlenia.jper.R

/**
 * Plays one work full screen: "key_video_url", with "key_video_cover" shown until the video is
 * ready (Router.openVideoPlayer).
 */
class VideoPlayerActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_video_player

    override fun init() {
        val url = intent.getStringExtra("key_video_url").orEmpty()
        val cover = intent.getStringExtra("key_video_cover")
        val ivCover = findViewById<ImageView>(R.id.ivCover)
        // Without a cover the image view is hidden for good, and the completion listener keeps it
        // hidden.
        if (cover.isNullOrEmpty()) ivCover.visibility = View.GONE else loadImage(ivCover, cover)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView.setMediaController(MediaController(this))
        videoView.setOnPreparedListener {
            ivCover.visibility = View.GONE
            videoView.start()
        }
        videoView.setOnCompletionListener { ivCover.visibility = if (cover.isNullOrEmpty()) View.GONE else View.VISIBLE }
        videoView.setVideoPath(url)
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun onDestroy() {
        // Playback is stopped before the base teardown, so the player is released together with
        // the activity.
        findViewById<VideoView>(R.id.videoView).stopPlayback()
        super.onDestroy()
    }
}
