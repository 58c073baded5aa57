/*
 * Callback that finds the iv_now_join image in the given view and attaches a join listener bound
 * to this fragment.
 */
package com.garlenia.jper.ui.home

import android.view.View
import android.widget.ImageView

import com.garlenia.jper.R
import com.lzf.easyfloat.interfaces.OnInvokeView

class NowJoinInvokeView(internal val fragment: NormalNewsFragment) :
    OnInvokeView {
    override fun invoke(view: View) {
        view.findViewById<ImageView>(R.id.iv_now_join)
            .setOnClickListener(NowJoinClickListener(this))
    }
}
