/*
 * Reads styled attributes for custom views: obtainTypedArray lends a TypedArray to a lambda and
 * recycles it afterwards, and each getter resolves a resource reference through the Context or
 * else reads the inline value.
 */
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet

/**
 * 读取样式属性，用完后回收 TypedArray
 */
fun AttributeSet.obtainTypedArray(
    context: Context,
    res: IntArray,
    function: (TypedArray) -> Unit
) {
    val array = context.theme.obtainStyledAttributes(this, res, 0, 0)
    try {
        function(array)
    } finally {
        // Runs even when function throws, so the array must not be kept past the lambda.
        array.recycle()
    }
}
fun TypedArray.getStringFromAttr(context: Context,index: Int): String {
    return getResourceId(index, 0).let {
        // A zero id means the attribute holds no reference; a missing inline string becomes empty.
        if (it == 0)
            getString(index) ?: ""
        else
            context.getString(it)
    }
}
fun TypedArray.getColorFromAttr(context: Context,index: Int): Int {
    return getResourceId(index, 0).let {
        if (it == 0)
            getColor(index, 0)
        else
            context.resources.getColor(it)
    }
}

fun TypedArray.getDrawableFromAttr(context: Context,index: Int): Drawable? {
    return getResourceId(index, 0).let {
        if (it == 0)
            getDrawable(index)
        else
            context.resources.getDrawable(it)
    }
}
