/*
 * A RelativeLayout whose height can be set to a multiple of its width. The multiple comes from the
 * first ScaleLayout styleable attribute or from setScale.
 */
package com.garlenia.jper.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.garlenia.jper.R

class ScaleLayout @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int= 0) :
    RelativeLayout(context,attrs,defStyleAttr) {

    /**
     * -1 means no scale, and measuring then passes straight to RelativeLayout.
     */
    private var mScale = -1f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ScaleLayout).let {
            mScale = it.getFloat(0,mScale)
            it.recycle()
        }

    }

    public fun setScale(scale : Float){
        mScale = scale
        // This forces a fresh measure so the new scale takes effect.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(mScale == -1f){
           super.onMeasure(widthMeasureSpec,heightMeasureSpec)
        }else{
            // The height spec reuses the width's mode; for example, width 1080 and scale 0.5 give
            // a height of 540.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) * mScale).toInt(),MeasureSpec.getMode(widthMeasureSpec)))
        }
    }


}
