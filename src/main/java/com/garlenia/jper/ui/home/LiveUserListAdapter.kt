/*
 * Fills the rows of a horizontal live-user list. For each LiveUserBean, convert sets the row's
 * name text from user_cert_name and loads user_cert_avatar as a circular image.
 */
package com.garlenia.jper.ui.home

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadCircleImage
import com.garlenia.base.appserver.server.bean.LiveUserBean
import com.garlenia.jper.R

class LiveUserListAdapter : BaseQuickAdapter<LiveUserBean, BaseViewHolder>(R.layout.item_live_list_hor) {

    override fun convert(helper: BaseViewHolder, item: LiveUserBean) {
        // Binding is skipped entirely when itemView is null.
        helper.itemView?.let{
            it.findViewById<TextView>(R.id.tvLiveName).text = item.user_cert_name
            val headerView = it.findViewById<ImageView>(R.id.iv_header)
            // Both resource arguments are the same default head mipmap.
            headerView.loadCircleImage(item.user_cert_avatar, R.mipmap.ic_defult_head_tweek, R.mipmap.ic_defult_head_tweek)
        }
    }
}
