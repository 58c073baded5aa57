/*
 * Decodes an asset image into a Bitmap, shrinking each dimension by sampleSize (2 halves them);
 * the stream is closed after decoding.
 */
package com.selnovan.jinux.baselibaray.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import java.io.InputStream

fun Context.getBitmapFromAssets(path: String, sampleSize: Int = 1): Bitmap? {
    val opts: Options = Options()
    opts.inJustDecodeBounds = false
    opts.inSampleSize = sampleSize
    val stream: InputStream = this.assets.open(path)
    return stream.use { BitmapFactory.decodeStream(it, null, opts) }
}
