/*
 * Applies a successful unlike reply to the row at position. It clears the liked flag, stores the
 * returned count, then updates the referenced TextView's text.
 */
package com.garlenia.jper.ui.home

import android.widget.TextView
import kotlin.jvm.internal.Ref

class UnlikeSuccessHandler(var host: NormalFragmentList,var position: Int,var tv: Ref.ObjectRef<TextView>):(String)->Unit {
    override fun invoke(it: String) {
        host.normalRvAdapter.data[position]?.videoBean?.apply {
            is_zan = "0"
        }
        host.normalRvAdapter.data[position]?.videoBean?.apply {
            zan_num = it
        }
        // toInt throws on a non-numeric reply. A count of zero or below falls back to the fixed
        // label.
        if (it.toInt() > 0){
            tv.element.text = host.normalRvAdapter.data[position]?.videoBean?.getZanNumStyleTxt()
        }else{
            tv.element.text = "赞"
        }
        tv.element.requestLayout()
    }
}
