package com.selnovan.jinux.baselibaray.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

/**
 * Loads model (a URL or path, a drawable id, a File, a Uri, a VideoFrame) into this view; placeholder
 * and error are drawable ids, 0 for none.
 */
fun ImageView.loadImage(model: Any?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
    var options = RequestOptions()
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (error != 0) options = options.error(error)
    Glide.with(context).load(model).apply(options).into(this)
}

@JvmName("loadImageInto")
fun loadImage(view: ImageView, model: Any?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) =
    view.loadImage(model, placeholder, error)

/** Loads model cropped to the view and with corners rounded by radius dp. */
fun ImageView.loadRoundImage(model: Any?, radius: Float) {
    Glide.with(context)
        .load(model)
        .transform(MultiTransformation(CenterCrop(), RoundTransformation(context, radius)))
        .into(this)
}

@JvmName("loadRoundImageInto")
fun loadRoundImage(view: ImageView, model: Any?, radius: Float) = view.loadRoundImage(model, radius)

/** Loads model cropped to a circle. */
fun ImageView.loadCircleImage(model: Any?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
    var options = RequestOptions.circleCropTransform()
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (error != 0) options = options.error(error)
    Glide.with(context).load(model).apply(options).into(this)
}
