/*
 * Glide data fetcher that produces a frame bitmap synchronously. It calls
 * GlideImageLoader.loadVideoScreenshot with the model's fields and passes the result straight to
 * the callback. It holds no stream or resource, so cleanup and cancel do nothing.
 */
package com.selnovan.jinux.baselibaray.image

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

class VideoFrameDataFetcher(private val model: VideoFrame) : DataFetcher<Bitmap> {

    override fun cleanup() {}

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    override fun cancel() {}

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        //调用方法去获取bitmap
        val ret = GlideImageLoader.loadVideoScreenshot(model.uri, model.timeUs, model.width, model.height)
        // The returned bitmap is handed on as-is, and any exception from the screenshot call
        // propagates out of loadData.
        callback.onDataReady(ret)
    }

}
