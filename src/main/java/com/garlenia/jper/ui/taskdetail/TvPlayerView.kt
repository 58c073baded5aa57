package com.garlenia.jper.ui.taskdetail

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.jper.R

@BindingAdapter(value = ["video_title"])
fun TvPlayerView.setTitle(title:String){
    findViewById<TextView>(R.id.title).text = title;
}
fun TvPlayerView.setTitleVisible(visibility:Int) {
    findViewById<TextView>(R.id.title).visibility = visibility;
}
@BindingAdapter(value = ["video_cover"])
fun TvPlayerView.setCoverUrl(url:String){
    loadImage(findViewById<ImageView>(R.id.cover),url)
}
@BindingAdapter(value = ["video_tag"])
fun TvPlayerView.setVideoTag(tag:String){
    // An empty tag hides the badge; the text is still set.
    findViewById<TextView>(R.id.video_tag).visibility = if (TextUtils.isEmpty(tag)) View.GONE else View.VISIBLE;
    findViewById<TextView>(R.id.video_tag).text = tag
    // pinned works get the highlighted tag style
    if (tag == "\u7f6e\u9876") {
        findViewById<TextView>(R.id.video_tag).setBackgroundResource(R.drawable.bg_video_tag_top)
        findViewById<TextView>(R.id.video_tag).setTextColor(Color.WHITE)
    } else {
        // Every other tag resets the background and colour, so a view that showed the pinned style
        // does not keep it.
        findViewById<TextView>(R.id.video_tag).setBackgroundResource(R.drawable.bg_video_tag)
        findViewById<TextView>(R.id.video_tag).setTextColor(resources.getColor(R.color.color_333333))
    }
}
@BindingAdapter(value = ["video_duration"])
fun TvPlayerView.setDuration(duration:String){
    findViewById<TextView>(R.id.video_duration).text = duration
    // An empty duration hides the label.
    findViewById<TextView>(R.id.video_duration).visibility = if (TextUtils.isEmpty(duration)) View.GONE else View.VISIBLE
}
fun TvPlayerView.setDurationVisible(visibility:Int) {
    findViewById<TextView>(R.id.video_duration).visibility = visibility;
}
@BindingAdapter(value = ["video_playid"])
fun TvPlayerView.setPlayId(playId:String){
    setPlay_id(playId)
}
/**
 * Data Binding applies this adapter only when all four attributes are set on the view.
 */
@BindingAdapter(value = ["video_task_id","video_works_id","task_name","tag_name"])
fun TvPlayerView.setVideoSrc(taskId:String,worksId:String,taskName:String,tagName:String){
    setTaskId(taskId)
    setWorksId(worksId)
    setTaskName(taskName)
    setTagName(tagName)
}
