/*
 * Binding adapters that configure a ViewPager from layout attributes and report each page change
 * as an unselect/select pair of callbacks. They also install a collection-backed adapter from
 * BindingCollectionAdapters and then move the pager back to its first page.
 */
package com.garlenia.base.ui.adapter

import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import com.selnovan.jinux.baselibaray.utils.dpToPx
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

@BindingAdapter("onSelect", "onUnSelect", requireAll = true)
fun ViewPager.setOnSelectListener(onSelect: (Int) -> Unit, onUnSelect: (Int) -> Unit) {
    // Starts at 0, the pager's default page, so the first move away reports onUnSelect(0).
    var selectedPos = 0
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Moving from page 2 to 4 calls onUnSelect(2) and then onSelect(4); selecting the
            // current page again fires nothing.
            if (position != selectedPos) {
                onUnSelect(selectedPos)
                selectedPos = position
                onSelect(position)
            }
        }
    })
}

@BindingAdapter("currentPos")
fun ViewPager.currentPos(pos: Int) {
    this.currentItem = pos
}

@BindingAdapter("pageTransformer")
fun ViewPager.pageTransformer(pageTransformer: ViewPager.PageTransformer) {
    this.setPageTransformer(false, pageTransformer)
}

@BindingAdapter("offscreenLimit")
fun ViewPager.pageOffset(offset: Int) {
    this.offscreenPageLimit = offset
}

@BindingAdapter("pageMargin")
fun ViewPager.pageMargin(margin: Float) {
    // The dp value is converted with dpToPx because the pager's margin is set in pixels.
    this.pageMargin = this.dpToPx(margin)
}

@BindingAdapter(
    value = ["itemBinding1", "items1", "adapter1", "pageTitles1"],
    requireAll = false
)
fun <T> ViewPager.setAdapter1(
    itemBinding: ItemBinding<in T>,
    items: List<T>,
    adapter: BindingViewPagerAdapter<T>?,
    pageTitles: BindingViewPagerAdapter.PageTitles<T>?
) {
    BindingCollectionAdapters.setAdapter(this, itemBinding, items, adapter, pageTitles)
    // With more than one item the pager jumps to page 1 without animation; the posted task then
    // returns it to 0.
    if (items.size > 1) {
        this.setCurrentItem(1, false)
    }
    // post runs the reset after the current message, after the adapter and the jump above have
    // been applied.
    this.post {
        this.setCurrentItem(0, false)
    }
}
