/*
 * Draws a row of dot images, one per banner page, inside indicatorContainer. setIndicatorCount
 * rebuilds the dots with the first one checked, and onPageSelected then re-marks which dot is
 * checked. onPageSelected only affects dots that setIndicatorCount has already built, so it must
 * be called first.
 */
package com.garlenia.jper.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.garlenia.jper.R
import com.garlenia.jper.utils.DensityUtils
import kotlinx.android.synthetic.main.layout_banner_indicator.view.*

class BannerIndicator : RelativeLayout {
    private val padding: Int
    private val indicatorViews = ArrayList<ImageView>()

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // This sets 2dp of horizontal padding on each side of every dot.
        padding = DensityUtils.dip2px(context,2f)
        inflate(context,R.layout.layout_banner_indicator,this)
    }

    // Clears both the container and the list, so calling it again with a new count leaves no old
    // dots behind.
    fun setIndicatorCount(count:Int){
        indicatorContainer.removeAllViews()
        indicatorViews.clear()
        for (i in 0 until count){
            ImageView(context).apply {
                setPadding(padding,0,padding,0)
                setImageResource(
                    if(i == 0) R.mipmap.ic_home_page_dot_checked else   R.mipmap.ic_home_page_dot_normal
                )
                indicatorViews.add(this)
                this@BannerIndicator.indicatorContainer.addView(this)
            }
        }
    }

    // An index outside 0 until count leaves every dot unchecked.
    fun onPageSelected(index:Int){
        indicatorViews.forEachIndexed { i, imageView ->
            if(index == i){
                imageView.setImageResource(R.mipmap.ic_home_page_dot_checked)
            }else{
                imageView.setImageResource(R.mipmap.ic_home_page_dot_normal)
            }
        }
    }
}
