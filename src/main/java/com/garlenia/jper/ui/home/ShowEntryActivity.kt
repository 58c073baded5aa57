/*
 * Entry screen offering ways to start a post: record a video, open the album, send images and
 * text, or, when the caller reports live permission, book a live session. It reads its setup from
 * intent extras and blurs the passed frame as the background. It finishes itself after every
 * choice, so it does not stay behind the next screen. A guide overlay is shown when the screen is
 * opened from home while the KeyStore flag is set.
 */
package com.garlenia.jper.ui.home

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.dialog.record_guide.GuideLayerView

import jp.wasabeef.glide.transformations.BlurTransformation

class ShowEntryActivity : BaseActivity() {

    override fun init() {
        // A missing extra counts as no live permission, so the second album entry is the one
        // shown.
        val hasPermission = intent.getBooleanExtra("hasLivePermission", false)

        val bitmapFrame  : Bitmap? = intent.getParcelableExtra("bgimg")
        val from : String? = intent.getStringExtra("from")


        findViewById<ImageView>(R.id.iv_bg).apply {
            // Without a frame extra, the background is left as the layout sets it.
            bitmapFrame?.let {
                Glide.with(this@ShowEntryActivity)
                    .load(it)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(20, 1)))
                    .into(findViewById<ImageView>(R.id.iv_bg))
            }
        }

        // The two album entries are alternatives. With permission, the first is shown together
        // with the live button; otherwise only the second is shown.
        if (hasPermission) {
            findViewById<LinearLayout>(R.id.ly_movie_list_one).run {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_movie_list_two).run {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_call_for_live).run {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ly_movie_list_one).run {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_movie_list_two).run {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_call_for_live).run {
                visibility = View.GONE
            }
        }



        findViewById<ImageView>(R.id.iv_close).run {
            setOnClickListener {
                finish()
            }
        }

        findViewById<TextView>(R.id.tv_take_video).run {
            setOnClickListener {
                //拍摄一段录像
                Router.openRecord(this@ShowEntryActivity,from!!)
                finish()
            }

        }

        findViewById<TextView>(R.id.tv_call_for_live).run {
            setOnClickListener {
                Router.openCurrentLiveAppointmentActivity()
                finish()
            }
        }

        //选择电影列表
        findViewById<LinearLayout>(R.id.ly_movie_list_one).run {
            setOnClickListener {
                Router.openAlbum(this@ShowEntryActivity, 2)
                finish()
            }
        }

        //选择电影列表
        findViewById<TextView>(R.id.tv_movie_list_two).run {
            setOnClickListener {
                Router.openAlbum(this@ShowEntryActivity, 2)
                finish()
            }
        }

        //发送图片和文字
        findViewById<TextView>(R.id.tv_send_text_and_img).run {
            setOnClickListener {
                Router.openSendImageAndText(this@ShowEntryActivity)
                finish()
            }
        }

        //入口页的引导
        if(KeyStore.needShowGuideForEntry()&&"home"==from){

            // Both the KeyStore flag and an origin of home are required. After the guide is shown,
            // the flag is saved as false, so later openings skip it while the flag stays false.
            with(GuideLayerView) { showEntryGuide() }
            KeyStore.saveNeedShowGuideForEntry(false)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_show_entry
    }
}
