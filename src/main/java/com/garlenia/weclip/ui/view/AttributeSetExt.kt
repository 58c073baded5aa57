/*
 * Helpers for reading a custom view's XML attributes. obtainTypedArray resolves the attribute set
 * against the context theme, runs the block on the resulting TypedArray, then recycles it. The
 * getXFromAttr helpers read one index from that array, resolving a nonzero resource reference
 * through the context and otherwise falling back to the inline value.
 */
package com.garlenia.weclip.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet

/**
 *  @Description:
 *        (AttributeSet的扩张方法通用类)
 */


/**
 * 获取属性集，便于获取属性的封装（读取样式属性，用完后回收 TypedArray）
 */
fun AttributeSet.obtainTypedArray(
    context: Context,
    res: IntArray,
    function: TypedArray.() -> Unit,
) {
    // Both the default style attribute and the default style resource are 0, so values come only
    // from the attribute set and the theme.
    val typeArray = context.theme.obtainStyledAttributes(this, res, 0, 0)
    try {
        function(typeArray)
    } finally {
        // Recycling happens in finally, so the array is released even if the block throws, and it
        // must not be kept past the block.
        typeArray.recycle()
    }
}

/**
 * 获取资源String的通用方法
 */
fun TypedArray.getStringFromAttr(context: Context, index: Int): String {
    val resourceId = getResourceId(index, 0)
    // An absent or inline-null string yields "" rather than null.
    return if (resourceId == 0) getString(index) ?: "" else {
        context.getString(resourceId)
    }
}

/**
 * 获取资源Color的通用方法: a nonzero reference id is resolved through context; otherwise the
 * inline color is read, defaulting to 0.
 */
fun TypedArray.getColorFromAttr(context: Context, index: Int): Int {
    val resourceId = getResourceId(index, 0)
    return if (resourceId == 0) getColor(index, 0) else {
        context.resources.getColor(resourceId)
    }
}

/**
 * 获取资源Drawable的通用方法
 */
fun TypedArray.getDrawableFromAttr(context: Context, index: Int): Drawable? {
    val resourceId = getResourceId(index, 0)
    return if (resourceId == 0) getDrawable(index) else {
        context.resources.getDrawable(resourceId)
    }
}
