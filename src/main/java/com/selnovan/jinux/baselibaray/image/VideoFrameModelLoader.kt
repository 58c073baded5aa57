/*
 * Maps a VideoFrame model to a Glide load whose cache key is the model itself. Because VideoFrame
 * is a data class, frames with equal fields share a key.
 */
package com.selnovan.jinux.baselibaray.image

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

class VideoFrameModelLoader : ModelLoader<VideoFrame, Bitmap> {

    override fun buildLoadData(model: VideoFrame, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap>? {
        // The requested width and height are ignored; the fetcher uses the model's own size.
        return ModelLoader.LoadData<Bitmap>(ObjectKey(model), VideoFrameDataFetcher(model))
    }

    /**
     * Accepts every VideoFrame.
     */
    override fun handles(uri: VideoFrame): Boolean {
        return true
    }

}
