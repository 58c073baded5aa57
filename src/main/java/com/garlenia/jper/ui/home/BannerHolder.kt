/*
 * Binds one TaskBean to a banner page, setting the title, the cover image and a status button.
 * ConvenientBanner builds these holders from the fragment's creator and calls updateUI for each
 * page it shows.
 */
package com.garlenia.jper.ui.home

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.jper.R
import com.garlenia.jper.view.AppButton

class BannerHolder : Holder<TaskBean> {

    constructor(itemView: View) : super(itemView)

    /**
     * isRunning picks the status label and background color for the button.
     */
    override fun updateUI(data: TaskBean) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = data.task_name
        loadImage(itemView.findViewById<ImageView>(R.id.ivCover), data.task_icon)

        if(data.isRunning()){
            itemView.findViewById<AppButton>(R.id.btnStatus).setAppButtonText("进行中")
            itemView.findViewById<AppButton>(R.id.btnStatus).setAppButtonBackgroundColor(Color.parseColor("#0091FF"))
        }else{
            itemView.findViewById<AppButton>(R.id.btnStatus).setAppButtonText("已结束")
            itemView.findViewById<AppButton>(R.id.btnStatus).setAppButtonBackgroundColor(Color.parseColor("#63000000"))
        }

        // Link tasks hide the status button entirely, whatever their running state, since only
        // non-link tasks open a task detail page.
        if (data.isLink()) {
            itemView.findViewById<AppButton>(R.id.btnStatus).visibility = View.GONE
        } else {
            itemView.findViewById<AppButton>(R.id.btnStatus).visibility = View.VISIBLE
        }
    }

    override fun initView(itemView: View?) {

    }


}
