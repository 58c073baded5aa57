package com.garlenia.jper.ui.home.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.base.appserver.server.bean.TaskWorkBean
import com.garlenia.base.utils.loadImage
import com.garlenia.jper.R
import com.garlenia.jper.Router

/**
 * The works of one task in the Mine tab: cover (tap to play), duration, name and review state.
 * isFirst marks the group of works outside any task, which has no review state. The share icon is
 * a child view (R.id.ivShare) for the owner's setOnItemChildClickListener.
 */
class WorkAdapter(works: List<TaskWorkBean>, private val isFirst: Boolean) :
    BaseQuickAdapter<TaskWorkBean, BaseViewHolder>(R.layout.item_work, works.toMutableList()) {

    init {
        addChildClickViewIds(R.id.ivShare)
    }

    override fun convert(holder: BaseViewHolder, item: TaskWorkBean) {
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        loadImage(ivCover, item.works_cover)
        ivCover.setOnClickListener {
            Router.openVideoPlayer(context, item.works_url, item.works_cover)
        }
        holder.setText(R.id.tvWorkName, item.works_name)
        holder.setText(R.id.tvDuration, milSecToTime((item.works_duration.toLongOrNull() ?: 0L) * 1000))
        val state = holder.getView<TextView>(R.id.tvWorkState)
        state.visibility = if (isFirst) View.GONE else View.VISIBLE
        state.text = when {
            item.isAccept() -> "已采纳" + if (item.works_amount.isNotEmpty()) " ${item.works_amount}元" else ""
            item.isNotPass() -> "未采纳" + if (item.works_status_reason.isNotEmpty()) "：${item.works_status_reason}" else ""
            else -> "审核中"
        }
    }
}
