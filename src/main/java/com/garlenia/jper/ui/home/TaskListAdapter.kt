/*
 * Binds each TaskBean to a task list row: title, like and share counts, cover image, and a status
 * button. Every view is set on each bind, including those that do not depend on the item, because
 * rows are reused and would otherwise keep a previous task's state.
 */
package com.garlenia.jper.ui.home

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.R
import com.garlenia.jper.view.AppButton

class TaskListAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_list_normal) {
    override fun convert(helper: BaseViewHolder, item: TaskBean) {

        val viewItem = helper.itemView

        viewItem?.run {
            findViewById<TextView>(R.id.tvTitle).run {
                setText(item.task_name)
            }

            findViewById<TextView>(R.id.tvZanNum).run {
                // Color, enabled state and icon are reset on every bind, so a reused row never
                // keeps another task's like styling.
                setTextColor(Color.parseColor("#222222"))
            }



            //设置点赞数目
            var zanNum = item.zan_num
            // A positive count uses the bean's formatted text. Zero or less shows the word label
            // instead of a number.
            if(zanNum.toInt()>0){
                findViewById<TextView>(R.id.tvZanNum).run {
                    text = item.getZanNumStyleTxt()
                }
            }else{
                findViewById<TextView>(R.id.tvZanNum).run {
                    text = "赞"
                }
            }
            findViewById<TextView>(R.id.tvZanNum).isEnabled = true
            findViewById<TextView>(R.id.tvZanNum).run {
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_zan_selected,0,0,0)
            }

            //设置分享数目
            var shareNum = item.share_num
            // Unlike likes, shares show the raw count, and they fall back to a label when the
            // count is zero or less.
            if(shareNum.toInt()>0){
                findViewById<TextView>(R.id.tvShareNum).run {
                    text = "$shareNum"
                }
            }else{
                findViewById<TextView>(R.id.tvShareNum).run {
                    text = "分享"
                }
            }


            findViewById<ImageView>(R.id.ivCover).run {
                loadImage(this,item.task_icon,R.mipmap.ic_defult_head_tweek,R.mipmap.ic_defult_head_tweek)
            }

            //设置已结束和立即参与按钮
            if(!item.isLink()){
                if(item.isFinished()){

                    findViewById<AppButton>(R.id.btnStatus).run {
                        visibility = View.VISIBLE
                    }
                    findViewById<AppButton>(R.id.btnStatus).run {
                        setAppButtonText("已结束")
                    }
                    findViewById<AppButton>(R.id.btnStatus).run {
                        setAppButtonBackgroundColor(Color.parseColor("#63000000"))
                    }
                }else{
                    findViewById<AppButton>(R.id.btnStatus).run {
                        visibility = View.VISIBLE
                    }
                    findViewById<AppButton>(R.id.btnStatus).run {
                        setAppButtonText("立即参与")
                    }
                    findViewById<AppButton>(R.id.btnStatus).run {
                        setAppButtonBackgroundColor(Color.parseColor("#0091FF"))
                    }
                }
            }else{
                // Text and color are still set while the button is hidden, so it is in its active
                // state if the row is reused for a task that shows it.
                findViewById<AppButton>(R.id.btnStatus).run {
                    visibility = View.GONE
                }
                findViewById<AppButton>(R.id.btnStatus).run {
                    setAppButtonText("立即参与")
                }
                findViewById<AppButton>(R.id.btnStatus).run {
                    setAppButtonBackgroundColor(Color.parseColor("#0091FF"))
                }
            }
        }

    }
}
