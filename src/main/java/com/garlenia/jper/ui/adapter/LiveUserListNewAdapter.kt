/*
 * Binds each LiveUserBean in a BaseQuickAdapter list to an item_live_list_hor_new row, showing the
 * user's certified name and certified avatar.
 */
package com.garlenia.jper.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadCircleImage
import com.garlenia.base.appserver.server.bean.LiveUserBean
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.item_live_list_hor_new.view.*

class LiveUserListNewAdapter : BaseQuickAdapter<LiveUserBean, BaseViewHolder>(R.layout.item_live_list_hor_new)  {
    override fun convert(helper: BaseViewHolder, item: LiveUserBean) {
        // The safe call on itemView skips all binding when it is null.
        helper.itemView?.apply {

            tvLiveName1.text =item.user_cert_name

            // The avatar is loaded as a circle, and the same default head resource is passed for
            // both fallback image arguments.
            iv_header1.loadCircleImage(item.user_cert_avatar,R.mipmap.ic_defult_head_tweek,R.mipmap.ic_defult_head_tweek)


        }
    }
}
