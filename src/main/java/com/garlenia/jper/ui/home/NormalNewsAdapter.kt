/*
 * Binds each VideoBean into one ranked list row, covering the rank badge, like and share counts,
 * author name and avatar, and the embedded video player. The row's adapter position picks the
 * badge styling, and info.show_index decides whether the rank shows at all. When the row being
 * bound sits at playFirstVideoPosition and isPlayVideo is true, convert releases the shared
 * NewTvPlayerManager. It then stores that row's player in mTvPlayerView and starts it, so
 * mTvPlayerView tracks the last auto-started player.
 */
package com.garlenia.jper.ui.home

import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selnovan.jinux.baselibaray.image.loadCircleImage
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.appserver.server.bean.VideoBean
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import com.garlenia.jper.ui.taskdetail.TvPlayerView
import com.garlenia.jper.ui.taskdetail.setCoverUrl
import com.garlenia.jper.ui.taskdetail.setDuration
import com.garlenia.jper.ui.taskdetail.setVideoSrc
import com.garlenia.jper.ui.taskdetail.setVideoTag
import com.garlenia.jper.view.AppButton
import kotlinx.android.synthetic.main.item_video_list_normal.view.*

class NormalNewsAdapter(
    var info: NewsColumBean,
    var playFirstVideoPosition: Int = -1,
    var isPlayVideo: Boolean
) : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_video_list_normal) {
    // Stays null until some bind matches playFirstVideoPosition while isPlayVideo is true, and
    // afterwards keeps pointing at that row's player view.
    var mTvPlayerView: TvPlayerView? = null


    // Rows are recycled, so every visual property is set on each call in every branch, otherwise a
    // reused view would keep the previous item's state.
    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        helper.itemView?.apply {
            //设置字体样式
            val fontBebas = Typeface.createFromAsset(context.assets, "fonts/Bebas.ttf")
            tvTitle.text = item.works_name
            // adapterPosition is zero-based, so position 0 shows "NO.1" and position 9 shows
            // "NO.10".
            tv_num_lable.text = "NO.${helper.adapterPosition + 1}"
            tv_num_lable.typeface = fontBebas
            // Only positions 0 to 2 get their own background and icon. The else branch clears the
            // icon so a recycled top-three row does not carry it down the list.
            when (helper.adapterPosition) {
                0 -> {
                    tv_num_lable.setBackgroundResource(R.drawable.bg_ff420f_round)
                    tv_num_lable.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.ic_num_one,
                        0,
                        0,
                        0
                    )
                }
                1 -> {
                    tv_num_lable.setBackgroundResource(R.drawable.bg_ff7c0f_round)
                    tv_num_lable.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.ic_num_two,
                        0,
                        0,
                        0
                    )
                }
                2 -> {
                    tv_num_lable.setBackgroundResource(R.drawable.bg_303030_round)
                    tv_num_lable.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.ic_num_three,
                        0,
                        0,
                        0
                    )
                }
                else -> {
                    tv_num_lable.setBackgroundResource(R.drawable.bg_303030_round)
                    tv_num_lable.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
            // The label shows only when show_index is exactly "1", and any other value, null
            // included, hides it.
            tv_num_lable.isVisible = info.show_index == "1"


            tvZanNum.setTextColor(Color.parseColor("#222222"))
            // A null or non-numeric zan_num counts as 0, so "0" or "abc" both fall back to the
            // placeholder text.
            if ((item.zan_num?.toIntOrNull() ?: 0) > 0) {
                tvZanNum.text = item.getZanNumStyleTxt()
            } else {
                tvZanNum.text = "赞"
            }
            tvZanNum.isEnabled = true
            tvZanNum.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_zan_selected,
                0,
                0,
                0
            )
            // Unlike likes, a positive share count is shown as its raw text, so "1200" stays
            // "1200".
            if ((item.share_num?.toIntOrNull() ?: 0) > 0) {


                tvShareNum.text = item.share_num
            } else {
                tvShareNum.text = "分享"
            }

            // Certified authors show their cert name and avatar. Otherwise the nickname and avatar
            // are used, with an empty URL passed when user_info is null.
            if (item.user_info?.isCertSuccess() == true) {
                tvAuthName.text = item.user_info?.user_cert_name
                iv_headbg.loadCircleImage(
                    item.user_info!!.user_cert_avatar,
                    R.mipmap.ic_default_header, R.mipmap.ic_default_header
                )
            } else {
                tvAuthName.text = item.user_info?.user_nickname
                iv_headbg.loadCircleImage(
                    item.user_info?.user_avatar ?: "",
                    R.mipmap.ic_default_header, R.mipmap.ic_default_header
                )
            }


            tvPlayerView.setCoverUrl(item.works_cover)
            val btnStatus = findViewById<AppButton>(R.id.btnStatus)
            btnStatus.visibility = View.GONE
            tvPlayerView.setVideoTag("")
            tvPlayerView.setDuration("")
            val stringBuilder = StringBuilder()
            // Labels are joined with commas but no trailing one, so ["a","b"] becomes "a,b".
            if (!item.works_label.isNullOrEmpty()) {
                item.works_label?.forEachIndexed { index, s ->
                    stringBuilder.append(s)
                    if (index != item.works_label?.size?.minus(1)) {
                        stringBuilder.append(",")
                    }
                }
            }
            // This is string concatenation, so each bind produces a new id, and a null user
            // contributes the text "null".
            val playIdCount =
                UserManager.user?.uid + System.currentTimeMillis() + item.works_id
            tvPlayerView.play_id = playIdCount
            tvPlayerView.setVideoSrc(
                item.task_id,
                item.works_id,
                item.task_name,
                stringBuilder.toString()
            )
// The previous player is released before this row's view is stored and started, so only the
// configured row auto-plays.
if(playFirstVideoPosition == helper.adapterPosition  &&  isPlayVideo ){
    Log.e(System.currentTimeMillis().toString(),helper.adapterPosition.toString())
    NewTvPlayerManager.release()
    mTvPlayerView =tvPlayerView

    tvPlayerView.setPlayerAutoData()
}
        }

    }
}
