/*
 * Lays out a horizontal strip of video thumbnails: extractVideoFrame fetches a list of bitmaps for
 * filePath at frameWidth by frameHeight on the IO scheduler, then on the main thread wraps each
 * bitmap in a new ImageView appended to this layout. The three properties must be set before the
 * call, since they are read when the background work runs.
 */
package com.garlenia.jper.ui.edit.crop

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.dalnotor.videolib.codec.MetadataRetriever

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class VideoFrameLine(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var filePath: String = ""
    var frameHeight: Int = 0
    var frameWidth: Int = 0


    init {
        orientation = LinearLayout.HORIZONTAL
    }


    /**
     * Each call appends another full set of ImageViews without removing earlier ones, so calling
     * it twice shows the frames twice.
     */
    fun extractVideoFrame() {
        Observable.create(ObservableOnSubscribe<List<Bitmap>> { emitter ->
            val bitmaps = MetadataRetriever.getVideoFrame(filePath, frameWidth, frameHeight)
            emitter.onNext(bitmaps)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bitmaps ->
                for (b in bitmaps) {
                    val iv = ImageView(context)
                    iv.setImageBitmap(b)
                    addView(iv)
                }
            })
    }
}
