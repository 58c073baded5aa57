/*
 * Success callback of a like: marks the row at position as liked, stores the returned count in
 * zan_num and rebinds only that row.
 */
package com.garlenia.jper.ui.home

/**
 * Sets _zan to "1" and zan_num to the result.
 */
class NewsLikeSuccessHandler(private val outer: NormalNewsItemChildClickListener, private val position:Int) :  (String) -> Unit {
    override fun invoke(it: String) {
        outer.fragment.normalNewsAdapter.data[position].is_zan = "1"
        outer.fragment.normalNewsAdapter.data[position].zan_num = it
        outer.fragment.normalNewsAdapter.notifyItemChanged(position)
    }
}
