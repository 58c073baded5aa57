/*
 * Glide transformation that paints the source bitmap through a shader into a pooled ARGB bitmap of
 * the same size, shaped as a rounded rectangle. Equality, hash and disk cache key all come from
 * the radius in pixels, so different radii or densities are cached separately.
 */
package com.selnovan.jinux.baselibaray.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Rounds the bitmap's corners by radius dp (in the context's density).
 */
class RoundTransformation(context: Context, radius: Float) : BitmapTransformation() {
    /**
     * Converted once at construction. Example: 8 dp at density 2.75 gives 22 px.
     */
    private val radiusPx: Float = radius * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are not used; the result keeps the source's size.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()), radiusPx, radiusPx, paint)
        return result
    }

    override fun equals(other: Any?): Boolean = other is RoundTransformation && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusPx.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is the class ID followed by the pixel radius as text.
        messageDigest.update((ID + radiusPx).toByteArray(Charset.forName("UTF-8")))
    }

    private companion object {
        const val ID = "com.selnovan.jinux.baselibaray.image.RoundTransformation"
    }
}
