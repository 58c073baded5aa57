/*
 * Wraps a GSY video player so a gallery cover video loops and keeps its thumbnail layout shown
 * while preparing or buffering, and exposes a coverSrc binding attribute to load the cover image.
 */
package com.garlenia.jper.ui.photo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.base.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class PhotoCoverPlayer: StandardGSYVideoPlayer {
    /**
     * Both constructors apply the same settings, so a change made in one must be repeated in the
     * other.
     */
    constructor(context: Context) : super(context) {
        setShowFullAnimation(false)
        setAutoFullWithSize(false)
        isShowPauseCover = false
        mIsTouchWiget = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setShowFullAnimation(false)
        setAutoFullWithSize(false)
        isShowPauseCover = false
        mIsTouchWiget = false
    }

    override fun getLayoutId(): Int {
        return com.garlenia.jper.R.layout.layout_photo_gallery_cover_player
    }

    // Restart playback when it finishes so the cover video loops
    override fun onAutoCompletion() {
        super.onAutoCompletion()
        startPlayLogic()
    }


    /**
     * This skips super, so only the thumbnail layout changes and the cover stays visible until
     * playback shows.
     */
    override fun changeUiToPreparingShow() {
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }


    fun loadCover(path: String){
        // The layout from getLayoutId must contain a view with this id.
        loadImage(findViewById<ImageView>(R.id.ivCover), path)

    }
}


/**
 * Lets XML set the cover image through data binding.
 */
@BindingAdapter("coverSrc")
fun PhotoCoverPlayer.coverSrc(path: String) {
    loadCover(path)
}
