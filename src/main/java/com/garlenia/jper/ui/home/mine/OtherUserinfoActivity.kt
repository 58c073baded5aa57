/*
 * Shows another user's profile page with two tabs of that user's works, video and image-text,
 * built from the uid passed in the intent. obtainViewModel reads the uid before init runs, so the
 * view model and both tab fragments use the same id. The tab indicator is kept in step with the
 * ViewPager by forwarding every paging callback, and any page change releases the shared
 * NewTvPlayerManager player. onPause records whether the player was playing so onResume can
 * restart only that case. In landscape, back leaves fullscreen instead of closing the page.
 */
package com.garlenia.jper.ui.home.mine

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.garlenia.base.ui.BaseActivityX
import com.garlenia.base.ui.adapter.CommonPagerAdapter
import com.garlenia.base.ui.adapter.setVisible
import com.garlenia.jper.R
import com.garlenia.jper.ext.dp
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import com.garlenia.jper.ui.taskdetail.TaskImgAndTxtFragment
import com.garlenia.jper.ui.taskdetail.TaskVideoFragment
import com.garlenia.jper.view.tabindicator.CommonTabIndicatorAdapter
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_other_userinfo.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Registered with ARouter under this path; callers pass the user id as a string extra under
 * KEY_UID.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/app/OtherUserinfoActivity")
class OtherUserinfoActivity : BaseActivityX<OtherUserinfoViewModel>() {
    companion object {
        // 用户id
        const val KEY_UID = "uid"
    }

    /**
     * 是否在播放
     */
    var isPlaying = false
    /**
     * Set in obtainViewModel, which has to run before init reads it to build the fragments.
     */
    private var uid: String = ""

    /**
     * When the view model posts to finishCall, the activity closes itself.
     */
    override fun obtainViewModel(): OtherUserinfoViewModel {
        uid = intent.getStringExtra(KEY_UID)
        return OtherUserinfoViewModel(application, uid).apply {
            finishCall.observe(this@OtherUserinfoActivity, Observer {
                this@OtherUserinfoActivity.finish()
            })
        }
    }

    override fun init() {
        // Titles and fragments are matched by index, so both lists must stay in the same order.
        val titles = mutableListOf("视频", "图文")
        val frags = mutableListOf<Fragment>(
            TaskVideoFragment.newInstance(uid, 2),
            TaskImgAndTxtFragment.newInstance(uid, 2)
        )
        tabViewPager.adapter = CommonPagerAdapter(supportFragmentManager, frags, titles)
        // With only two pages, a limit of 2 keeps both fragments alive while either one is shown.
        tabViewPager.offscreenPageLimit = 2
        tabLayout.navigator = CommonNavigator(this).apply {
            adapter = CommonTabIndicatorAdapter(
                titles,
                tabViewPager,
                30.dp.toInt()
            )
        }
        // Each pager callback is passed on to the navigator by hand, so the tab underline follows
        // both swipes and page changes.
        tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Releases the shared player on every page switch, so a video from one tab doesn't
                // keep playing behind the other.
                NewTvPlayerManager.release()
                tabLayout.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                tabLayout.onPageScrollStateChanged(state)
            }
        })
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset is 0 when the bar is fully open and grows more negative as it
                // collapses. For example, at -130dp the title shows, and at -100dp it is hidden.
                val isVisiable = verticalOffset <= -(120.dp)
                tv_title.setVisible(isVisiable)
            }
        })

        // icon返回
        toolbar_title.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The playing state is saved before pausing, because after pause() the player would no
        // longer report that it is playing.
        isPlaying = NewTvPlayerManager.isPlaying()
        NewTvPlayerManager.pause()

    }

    override fun onResume() {
        super.onResume()
        // Resumes only if playback was running at pause time, so a video the user had paused stays
        // paused.
        if (isPlaying) {
            NewTvPlayerManager.resume()
        }
    }

    override fun onBackPressed() {
        if (isHorizontal) {
            NewTvPlayerManager.setFullscreen(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reads the current configuration on every access rather than caching it.
     */
    val isHorizontal: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun getLayoutId(): Int = R.layout.activity_other_userinfo

    override fun obtainViewModelId(): Int = 3
}
