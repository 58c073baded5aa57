/*
 * A Glide bitmap transformation that center-crops to the requested size and then redraws the crop
 * through a clamped shader as a rounded rectangle, which leaves the corners transparent.
 */
package com.garlenia.jper.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation: center-crops to the target size and rounds the corners by radius pixels.
 */
class CornerTransform(context: Context, private val radius: Int) : BitmapTransformation() {

    /**
     * The cache identity includes the radius, so images rounded by different radii never share a
     * cache entry; equals and hashCode follow the same rule.
     */
    private val id = "com.garlenia.jper.utils.CornerTransform.$radius"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
        // A reused pooled bitmap may carry hasAlpha false, and the cut corners would then not be
        // transparent.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, cropped.width.toFloat(), cropped.height.toFloat())
        Canvas(result).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Feeds the id string into Glide's disk cache key, encoded in Glide's key charset.
        messageDigest.update(id.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is CornerTransform && other.radius == radius

    override fun hashCode(): Int = id.hashCode()
}
