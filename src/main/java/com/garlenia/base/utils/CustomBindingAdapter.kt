/*
 * Data Binding adapters let layout attributes load images through Glide, write numbers into text
 * views, replace RecyclerView decorations, forward NestedScrollView scroll offsets and toggle
 * visibility, and dp-to-pixel extensions sit alongside them. Generated binding code picks an
 * adapter by attribute name and argument type, which is why four android:text overloads for Float,
 * Int, Long and Double can coexist. getFloat is the inverse side of android:text, so two-way
 * binding of a Float reads the text back as a number.
 */
package com.garlenia.base.utils

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.content.res.Resources

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.selnovan.jinux.baselibaray.image.RoundTransformation
import com.garlenia.base.R

@BindingAdapter("imageRes")
fun loadImage(imageView: ImageView, resID: Int) {
    // -1 means no image, so the view keeps whatever it showed before instead of being cleared.
    if (resID == -1) {
        return
    }
    Glide.with(imageView.context)
            .load(resID)
            .into(imageView)
}
@BindingAdapter("android:src")
fun setImageViewResource(imageView:ImageView,resource:Int){
    imageView.setImageResource(resource)
}

@BindingAdapter("android:text")
fun setFloat(view: AppCompatTextView, value:Float){
    view.text = value.toString()
}
@BindingAdapter("android:text")
fun setFloat(view:AppCompatTextView,value:Int){
    view.text = value.toString()
}

@BindingAdapter("android:text")
fun setFloat(view:AppCompatTextView,value:Long){
    view.text = value.toString()
}
@BindingAdapter("android:text")
fun setFloat(view:AppCompatTextView,value:Double){
    view.text = value.toString()
}
@InverseBindingAdapter(attribute = "android:text")
fun getFloat(view :AppCompatTextView):Float{
    val s = view.text.toString()
    // Empty or unparsable text becomes 0f, so two-way binding never throws; "3.5" gives 3.5f and
    // "abc" gives 0f.
    return if(s.isEmpty()){
        0f
    }else{
        try{
            s.toFloat()
        }catch (e:NumberFormatException){
            0f
        }
    }
}
@BindingAdapter("itemDecoration")
fun setLineManager(recyclerView: RecyclerView, mItemDecoration: RecyclerView.ItemDecoration) {
    // Removing from the last index down keeps the remaining indices valid, so afterwards only the
    // given decoration is attached.
    if (recyclerView.itemDecorationCount > 0) {
        for (i in recyclerView.itemDecorationCount - 1 downTo 0)
            recyclerView.removeItemDecorationAt(i)
    }
    recyclerView.addItemDecoration(mItemDecoration)
}

fun Float.getDp(): Float {
    // Uses system display metrics rather than the view's context; on a density-2 screen 8.getDp()
    // gives 16f.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this,
            Resources.getSystem().displayMetrics)
}
fun Int.getDp(): Float {
    return toFloat().getDp()
}

@BindingAdapter(value = ["imageUrl", "resId"], requireAll = false)
fun loadImage(imageView: ImageView, url: String?, resID: Int) {
    // With requireAll false, an unset resId arrives as 0, so a url-only binding passes this check.
    if (resID == -1) {
        return
    }
    Glide.with(imageView.context)
            .load(if (TextUtils.isEmpty(url)) resID else url)
            .into(imageView)
}

@BindingAdapter("imagePath")
fun loadImage(imageView: ImageView,path:String?){
    // A null path leaves the previous image in place, while an empty string is still handed to
    // Glide.
    if(path == null)
    {
       return
    }
    Glide.with(imageView.context)
            .load(path)
            .into(imageView)
}

@BindingAdapter(value = ["imageRoundPath","radius"],requireAll = false)
fun loadRoundImage(imageView: ImageView,path:String?,radius: Float){
    if(path == null)
    {
        return
    }
    Glide.with(imageView.context)
            .load(path)
            .transform(MultiTransformation(CenterCrop() , RoundTransformation(imageView.context,radius)))
            .into(imageView)
}

@BindingAdapter(value = ["imageCirclePath"],requireAll = false)
fun loadCircleImage(imageView: ImageView,path:String?){
    if(path == null)
    {
        return
    }
    Glide.with(imageView.context)
            .load(path)
            .apply(RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header))
            .into(imageView)
}

@BindingAdapter("remove")
fun bindRemoveImage(img: ImageView, resId: Int) {
    img.setImageResource(resId)
}



@BindingAdapter("onScrollY")
fun addScrollListener(v:NestedScrollView,absolutePositionChangeY : (y:Int) -> Unit){
    v.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // Only the new vertical offset is passed on, and setting this listener replaces any
            // earlier one.
            absolutePositionChangeY.invoke(scrollY)
        }
    })
}

@BindingAdapter("visible")
fun View.visible(visible: Boolean) {
    // false uses GONE rather than INVISIBLE, so the view also gives up its layout space.
    visibility  =  if (visible)
        View.VISIBLE
    else
        View.GONE
}
