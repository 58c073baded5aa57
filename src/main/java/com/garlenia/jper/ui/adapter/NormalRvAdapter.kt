/*
 * Binds a mixed list into one RecyclerView using the multi-type support of
 * BaseMultiItemQuickAdapter. There are three row kinds: a horizontal strip of live entries, a task
 * card and a ranked video card. init ties each row kind to a layout, and convert picks a branch
 * from item.itemId and fills that layout's views. The constructor's info column feeds the channel
 * id and name into live click reports, and its show_index flag into the video rank label. Every
 * branch resets the state it sets, because the base adapter recycles row views between items.
 */
package com.garlenia.jper.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadCircleImage
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.taskdetail.TvPlayerView
import com.garlenia.jper.ui.taskdetail.setCoverUrl
import com.garlenia.jper.ui.taskdetail.setDuration
import com.garlenia.jper.ui.taskdetail.setDurationVisible
import com.garlenia.jper.ui.taskdetail.setTitle
import com.garlenia.jper.ui.taskdetail.setTitleVisible
import com.garlenia.jper.ui.taskdetail.setVideoSrc
import com.garlenia.jper.ui.taskdetail.setVideoTag
import com.garlenia.jper.view.AppButton

/**
 * Adapter whose info column is read on every bind, so replacing info changes how rows bound
 * afterwards look and report.
 */
class NormalRvAdapter(
 var info:NewsColumBean,var isPlayVideo:Boolean) : BaseMultiItemQuickAdapter<NormalMultiItemBean, BaseViewHolder>(){
    /**
     * Registers one layout per row kind, and the base adapter inflates the layout matching the
     * type of each item.
     */
    init {
        addItemType(NormalMultiItemBean.TASK, R.layout.item_task_list_normal_new)
        addItemType(NormalMultiItemBean.LIVE, R.layout.adapter_task_list_normal)
        addItemType(NormalMultiItemBean.VIDEO, R.layout.item_video_list_normal_new)
    }

    /**
     * Adds nothing to the base behaviour, so the view type still comes from the base adapter's own
     * lookup on the item.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
    var adapterTVPlayer:TvPlayerView?=null
    /**
     * Calls setPlayerAutoData on the given player only, and with the null default the call does
     * nothing.
     */
    fun switchTVPlayerView(v: TvPlayerView? = null){
        v?.setPlayerAutoData()
    }
    /**
     * Fills one recycled row, choosing the branch from item.itemId, and sets each view explicitly
     * so nothing from a previous item carries over.
     */
    override fun convert(holder: BaseViewHolder, item: NormalMultiItemBean) {
        when (item.itemId) {
            NormalMultiItemBean.LIVE -> {
                //直播列表
                try {
                    holder.itemView.apply {
                        // An empty live list returns from apply only. The nested list is
                        // cleared so it shows nothing from an earlier bind.
                        if (item.liveUserBean.isEmpty()) {
                            findViewById<RecyclerView>(R.id.rv_task).adapter = null
                            return@apply
                        }
                        // A fresh nested adapter is made on every bind, so the strip never shows
                        // entries left from a previous item, and the click listener below reads
                        // this adapter's data.
                        val liveUserListNewAdapter = LiveUserListNewAdapter()
                        liveUserListNewAdapter.addData(item.liveUserBean)
                        findViewById<RecyclerView>(R.id.rv_task).adapter = liveUserListNewAdapter
                        // The live strip scrolls sideways, and a new layout manager is set on each
                        // bind along with the new adapter.
                        findViewById<RecyclerView>(R.id.rv_task).layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        // The report sends position + 1 as a one-based rank, so tapping the third
                        // entry reports "3". The report is always sent, but the web page opens
                        // only when the entry's url is non-empty.
                        liveUserListNewAdapter.setOnItemClickListener { _, _, position ->
                            //数据上报：内容点击
                            SensorReport.contentClick(
                                info.channel_id, info.channel_name,
                                (position + 1).toString(), "live",
                                liveUserListNewAdapter.data[position].live_id,
                                liveUserListNewAdapter.data[position].live_name, "")
                            if(!TextUtils.isEmpty(liveUserListNewAdapter.data[position].url))
                                Router.openWebZhiboShow(context, liveUserListNewAdapter.data[position].url, liveUserListNewAdapter.data[position].live_name, "", true)
                        }
                    }
                }catch (e:java.lang.Exception){
                    // Any failure while binding the live row is logged with the exception, and the
                    // nested list is cleared.
                    Log.e("报错位置", "LIVE", e)
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_task).adapter = null
                }
            }
            NormalMultiItemBean.TASK -> {
                holder.itemView.apply {
                    findViewById<TextView>(R.id.tvTitle2).text = item.taskBean.task_name
                    findViewById<TextView>(R.id.tvZanNum2).setTextColor(Color.parseColor("#222222"))
                    // zan_num is parsed as an Int, and an empty or non-numeric value counts as 0.
                    // "12" shows the styled count, while "0" or "abc" shows the "赞" placeholder.
                    findViewById<TextView>(R.id.tvZanNum2).text = if ((item.taskBean.zan_num.toIntOrNull() ?: 0) > 0) {
                        item.taskBean.getZanNumStyleTxt()
                    }else{
                        "赞"
                    }
                    // Enabled state and the leading icon are set on every bind so a recycled row
                    // cannot keep values from an earlier item.
                    findViewById<TextView>(R.id.tvZanNum2).isEnabled=true
                    findViewById<TextView>(R.id.tvZanNum2).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_zan_selected,0,0,0)
                    // A positive share_num is shown as its raw string, and anything else,
                    // including unparsable text, falls back to "分享".
                    findViewById<TextView>(R.id.tvShareNum2).text = if ((item.taskBean.share_num.toIntOrNull() ?: 0)>0)item.taskBean.share_num else "分享"
                    findViewById<ImageView>(R.id.ivCover2).loadImage(item.taskBean.task_icon,
                        R.mipmap.ic_defult_head_tweek, R.mipmap.ic_defult_head_tweek
                    )
                    // A non-link task that is finished gets an "已结束" button on a translucent dark
                    // background. Any other non-link task gets a blue "立即参与" button, and link
                    // tasks hide the button. All three button properties are written in both
                    // branches so recycled rows stay consistent.
                    if (!item.taskBean.isLink() && item.taskBean.isFinished()) {
                        findViewById<AppButton>(R.id.btnStatus2).visibility = View.VISIBLE
                        findViewById<AppButton>(R.id.btnStatus2).setAppButtonText("已结束")
                        findViewById<AppButton>(R.id.btnStatus2).setAppButtonBackgroundColor(Color.parseColor("#63000000"))

                    } else {
                        findViewById<AppButton>(R.id.btnStatus2).visibility = if (!item.taskBean.isLink()) View.VISIBLE else View.GONE
                        findViewById<AppButton>(R.id.btnStatus2).setAppButtonText("立即参与")
                        findViewById<AppButton>(R.id.btnStatus2).setAppButtonBackgroundColor(Color.parseColor("#0091FF"))
                    }
                }
            }
            NormalMultiItemBean.VIDEO -> {
                holder.itemView.apply {
                    // The font is loaded from assets on every video bind and then applied to the
                    // rank label.
                    val rubikmedium: Typeface =
                        Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf")
                    findViewById<TextView>(R.id.tvTitle1).text = item.videoBean.works_name
                    // The rank comes from the holder's adapter position, not from the item, so
                    // position 0 reads "NO.1" and position 4 reads "NO.5".
                    findViewById<TextView>(R.id.tv_num_lable1).text = "NO.${holder.adapterPosition + 1}"
                    findViewById<TextView>(R.id.tv_num_lable1).setTypeface(rubikmedium)
                    // Positions 0, 1 and 2 each get their own background and medal icon. Later
                    // positions share the plain background and clear the icon, so a recycled
                    // top-three row loses its medal.
                    when (holder.adapterPosition) {
                        0 -> {
                            findViewById<TextView>(R.id.tv_num_lable1).setBackgroundResource(
                                R.drawable.bg_ff420f_round
                            )
                            findViewById<TextView>(R.id.tv_num_lable1).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_num_one,0,0,0)
                        }
                        1 -> {
                            findViewById<TextView>(R.id.tv_num_lable1).setBackgroundResource(
                                R.drawable.bg_ff7c0f_round
                            )
                            findViewById<TextView>(R.id.tv_num_lable1).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_num_two,0,0,0)
                        }
                        2 -> {
                            findViewById<TextView>(R.id.tv_num_lable1).setBackgroundResource(
                                R.drawable.bg_303030_round
                            )
                            findViewById<TextView>(R.id.tv_num_lable1).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_num_three,0,0,0)
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_num_lable1).setBackgroundResource(
                                R.drawable.bg_303030_round
                            )
                            findViewById<TextView>(R.id.tv_num_lable1).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                        }
                    }
                    // The rank label shows only when show_index is exactly "1", and it stays gone
                    // for any other value, including null.
                    findViewById<TextView>(R.id.tv_num_lable1).visibility =
                        if (info.show_index == "1") View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tvZanNum1).setTextColor(Color.parseColor("#222222"))
                    findViewById<TextView>(R.id.tvZanNum1).text = if ((item.videoBean.zan_num.toIntOrNull() ?: 0) > 0) {
                        item.videoBean.getZanNumStyleTxt()
                    }else{
                        "赞"
                    }
                    findViewById<TextView>(R.id.tvZanNum1).isEnabled=true
                    findViewById<TextView>(R.id.tvZanNum1).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_zan_selected,0,0,0)
                    findViewById<TextView>(R.id.tvShareNum1).text = if ((item.videoBean.share_num.toIntOrNull() ?: 0)>0) item.videoBean.share_num else "分享"
                    // A certified author shows the certificate name and avatar, otherwise the
                    // nickname and regular avatar. When user_info or the check yields null, the
                    // `?: false` picks the nickname branch.
                    if(item.videoBean?.user_info?.isCertSuccess() ?:false){
                        findViewById<TextView>(R.id.tvAuthName1).text = item.videoBean?.user_info?.user_cert_name
                        findViewById<ImageView>(R.id.iv_headbg1).loadCircleImage(
                            item.videoBean.user_info.user_cert_avatar,
                            R.mipmap.ic_default_header, R.mipmap.ic_default_header)
                    }else{
                        findViewById<TextView>(R.id.tvAuthName1).text = item.videoBean?.user_info?.user_nickname
                        findViewById<ImageView>(R.id.iv_headbg1).loadCircleImage(item.videoBean.user_info.user_avatar,
                            R.mipmap.ic_default_header, R.mipmap.ic_default_header)
                    }
                    // The player gets the cover and a title. The title is kept INVISIBLE, which
                    // hides it but keeps its space, while the duration is set but GONE, and the
                    // in-player status button is hidden too.
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).setCoverUrl(item.videoBean.works_cover)
                    findViewById<AppButton>(R.id.btnStatus1).visibility = View.GONE
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).setTitleVisible(View.INVISIBLE)
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).setTitle(item.videoBean.works_name)
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).setVideoTag("")
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).setDuration(item.videoBean.works_duration.toString())
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).setDurationVisible(View.GONE)
                    //标签
                    var tags = StringBuilder()
                    // Joins the labels with commas and no trailing comma, so ["a","b","c"] becomes
                    // "a,b,c". A null list leaves an empty string.
                    item.videoBean?.works_label?.forEachIndexed { index, s ->
                        tags.append(s)
                        if (index != (item.videoBean?.works_label?.size?.minus(1))) {
                            tags.append(",")
                        }
                    }
                    // play_id concatenates uid, current milliseconds and works_id with no
                    // separator, so it differs on each bind. When no user is set, StringBuilder
                    // appends the text "null" in place of the uid.
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).play_id =
                        StringBuilder().append(UserManager.user?.uid)
                            .append(System.currentTimeMillis())
                            .append(item.videoBean.works_id).toString()
                    // Hands the player the task id, works id, task name and the joined tag string
                    // built above.
                    findViewById<TvPlayerView>(R.id.tvPlayerView1).setVideoSrc(
                        item.videoBean.task_id,
                        item.videoBean.works_id,
                        item.videoBean.task_name,
                        tags.toString()
                    )
                }
            }
        }
    }
}
