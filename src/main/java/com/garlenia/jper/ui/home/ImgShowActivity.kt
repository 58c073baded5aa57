/*
 * Full-screen image viewer opened through the "/app/ImgShowActivity" route. It reads a list of
 * image URLs and a start index from the intent, shows them in a ConvenientBanner with one
 * ImgShowHolder per page, and keeps a "current/total" title in step with the selected page. The
 * close button finishes the activity.
 */
package com.garlenia.jper.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.activity_img_show.*

/**
 *
 * 描述：图片浏览界面
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/app/ImgShowActivity")
class ImgShowActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_img_show
    }

    override fun init() {
        // The "imgUrlList" extra must be present and hold a serializable ArrayList of String; the
        // cast has no fallback.
        val bannerData = intent.getSerializableExtra("imgUrlList") as ArrayList<String>
        // Start index, defaulting to the first image.
        val position = intent.getIntExtra("position", 0)

        showBanner(bannerData, position)
        iv_finish.setOnClickListener {
            finish()
        }
    }

    private fun showBanner(bannerData: List<String>, position: Int) {
        // The title is 1-based, so start index 2 of 5 images shows "3/5".
        tv_title.text = "${position + 1}/${bannerData.size}"
        (convenientBanner as ConvenientBanner<String>).run {
            setPages(object : CBViewHolderCreator {
                override fun createHolder(itemView: View): Holder<String> {
                    return ImgShowHolder(itemView)
                }

                override fun getLayoutId(): Int {
                    return R.layout.item_img_show
                }
            }, bannerData)
                .setOnPageChangeListener(object : OnPageChangeListener {
                    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    }

                    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    }

                    override fun onPageSelected(index: Int) {
                        // Updates the counter on every page change, using the same 1-based format
                        // as the initial title.
                        tv_title.text = "${index + 1}/${bannerData.size}"
                    }
                })
                .setOnItemClickListener { position ->
                }
        }

        // Moves to the requested start image, with the second argument set to true.
        convenientBanner.setCurrentItem(position, true)
    }
}
