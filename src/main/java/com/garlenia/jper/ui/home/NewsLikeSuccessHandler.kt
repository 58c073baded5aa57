package com.garlenia.jper.ui.home

import com.garlenia.base.appserver.server.bean.VideoBean

/**
 * Sets _zan to "1" and zan_num to the result; data[position] must be a VideoBean.
 */
class NewsLikeSuccessHandler(private val outer: NormalNewsItemChildClickListener, private val position:Int) :  (String) -> Unit {
    override fun invoke(it: String) {
        (outer.fragment.normalNewsAdapter.data[position] as VideoBean).is_zan = "1"
        (outer.fragment.normalNewsAdapter.data[position] as VideoBean).zan_num = it
        outer.fragment.normalNewsAdapter.notifyItemChanged(position)
    }
}
