/*
 * Binds each article of one task into a row, which holds its title, text, time, a nested
 * three-column photo grid and a review-status label. mTaskBean supplies the task id and name
 * attached to the analytics events. Each bind sends a view event. Tapping a photo sends a click
 * event with the same fields and opens the image viewer at that photo. Tapping the status label
 * shows the rejection reason when there is one.
 */
package com.garlenia.jper.ui.home.mine

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlenia.base.appserver.server.bean.TaskArticleBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import com.garlenia.jper.view.SeeMoreView

/**
 * toMutableList copies articleList, so later changes to the adapter's data do not change the
 * caller's list.
 */
class ImgAndTxtPhotoAdapter(articleList: List<TaskArticleBean>, var mTaskBean: TaskBean) :
    BaseQuickAdapter<TaskArticleBean, BaseViewHolder>(R.layout.item_img_and_txt_child, articleList.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: TaskArticleBean) {

        // This runs on every bind, so a recycled row that scrolls back into view sends the view
        // event again. The author field is the certified name when certification succeeded and the
        // nickname otherwise, and it is empty when user_info is null.
        SensorReport.graphicView(
            item.article_id,
            item.title,
            mTaskBean.task_id,
            mTaskBean.task_name ?: "",
            item.label.joinToString(",") { it.label_name },
            item.user_info?.uid ?: "",
            if (item.user_info?.isCertSuccess() == true) {
                item.user_info?.user_cert_name ?: ""
            } else {
                item.user_info?.user_nickname ?: ""
            }
        )

        helper.itemView.findViewById<SeeMoreView>(R.id.tv_desc).text = item.content
        helper.itemView.findViewById<TextView>(R.id.tv_time_add).text = item.add_time
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.title

        // A new grid layout manager is set on every bind, even when the row is recycled.
        helper.itemView.findViewById<RecyclerView>(R.id.rvPhoto).layoutManager =
            GridLayoutManager(helper.itemView.context, 3)
        // Recycled rows keep their decorations, so the divider is added only once; adding it on
        // every bind would stack the 5dp gaps.
        if (helper.itemView.findViewById<RecyclerView>(R.id.rvPhoto).itemDecorationCount <= 0) {
            helper.itemView.findViewById<RecyclerView>(R.id.rvPhoto).addItemDecoration(
                ItemDivider.Builder(
                ).setLineColor(ContextCompat.getColor(helper.itemView.context, R.color.color_222222))
                    .setLineHeight(DensityUtils.dip2px(helper.itemView.context, 5f)).build()
            )
        }

        // A fresh PhotoListAdapter over this article's image_list is made for each bind, so a
        // recycled row never shows an earlier article's photos.
        helper.itemView.findViewById<RecyclerView>(R.id.rvPhoto).adapter =
            PhotoListAdapter(item.image_list).apply {
                setOnItemClickListener { adapter, view, position ->
                    SensorReport.graphicClick(
                        item.article_id,
                        item.title,
                        mTaskBean.task_id,
                        mTaskBean.task_name ?: "",
                        item.label.joinToString(",") { it.label_name },
                        item.user_info?.uid ?: "",
                        if (item.user_info?.isCertSuccess() == true) {
                            item.user_info?.user_cert_name ?: ""
                        } else {
                            item.user_info?.user_nickname ?: ""
                        }
                    )
                    // position is the tapped cell's index in image_list, so the viewer opens at
                    // that photo.
                    Router.openImgShowActivity(position, item.image_list as ArrayList<String>)
                }
            }

        // The not-passed state is checked before the accepted state, and any other state shows as
        // under review. The branches without the reason icon clear it, because a recycled row
        // would otherwise keep it.
        if (item.isNotPass()) {
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_task_reason, 0, 0, 0)
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt).text = "未通过"
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt).setTextColor(Color.parseColor("#FFF40000"))
        } else if (item.isAccept()) {
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt).text = "已采纳"
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt).setTextColor(Color.parseColor("#FF3CD276"))
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt).text = "审核中"
            helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt).setTextColor(Color.parseColor("#FFFF6F0C"))
        }

        helper.itemView.findViewById<TextView>(R.id.tv_state_img_txt).setOnClickListener {
            // The toast is shown only for a not-passed article whose status_reason is non-empty.
            if (item.isNotPass() && !TextUtils.isEmpty(item.status_reason)) {
                item.status_reason.shortToast()
            }
        }

        helper.itemView.setOnClickListener {

        }
    }
}
