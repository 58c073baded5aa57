/*
 * Binds the floating view's join button to a JoinClickListener, which reaches the owning fragment
 * through this object's owner.
 */
package com.garlenia.jper.ui.home

import android.view.View
import android.widget.ImageView
import com.garlenia.jper.R
import com.lzf.easyfloat.interfaces.OnInvokeView

internal class OnResumeInvoke(val owner: NormalFragmentList) : OnInvokeView {

    // 立即参与
    override fun invoke(view: View) {
        view.findViewById<ImageView>(R.id.iv_now_join).setOnClickListener(JoinClickListener(this))
    }

}
