/*
 * Loads the channel list from the server and builds one pager page and one indicator tab per
 * channel. It then manages which channel may auto-play video. Data flows from getChannelData into
 * mShowNewscolumBeans, then initNewscolum creates the fragments, pager adapter and indicator. Page
 * changes and setAutoPlayHome release the shared NewTvPlayerManager and set the global
 * Constant.IS_AUTO_PLAY flag. mShowNewscolumBeans and fragments share indexes with the pager
 * pages, and setAutoPlayHome, changeTab and onHiddenChanged all depend on that alignment.
 */
package com.garlenia.jper.ui.home

import android.util.Log
import androidx.viewpager.widget.ViewPager
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.constants.Constant
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseFragment
import com.garlenia.base.ui.adapter.CommonPagerAdapter
import com.garlenia.jper.R
import com.garlenia.jper.ext.shortToast
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import com.garlenia.jper.view.ThreadPools
import com.garlenia.jper.view.tabindicator.HomeTabIndicatorAdapter
import com.lzf.easyfloat.EasyFloat
import kotlinx.android.synthetic.main.fragment_home.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeFragment : BaseFragment() {
    /**
     * Set in initNewscolum to whether any channel has is_lock "1".
     */
    var isExit = false
    var isPlaying = false

    /**
     * Channels in server order; index i is both the page and the tab at position i.
     */
    var mShowNewscolumBeans = ArrayList<NewsColumBean>()
    var fragments = ArrayList<BaseFragment>()

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun init() {
        getChannelData()
    }

    private fun initNewscolum() {
        val titles = mShowNewscolumBeans.map {
            //通过map将频道列表转成标题List
            it.channel_name
        }
        // First channel whose is_lock is "1", or -1 if none; e.g. is_lock values "0","1","1" give
        // index 1.
        val defalutIndex =
                mShowNewscolumBeans.indexOfFirst { it.is_lock == "1" } //默认选择的item


        fragments = mShowNewscolumBeans.map {
            when {
                // The checks run in order, so a channel with id "1" gets ActivityFragment even
                // when its channel_type is "2".
                it.channel_id.equals("1") -> {
                    ActivityFragment.newInstance(it)
                }
                it.channel_type == "2" -> {
                    WebH5Fragment.newInstance(it)
                }
                else -> {
                    // The second argument tells the list whether its channel is the locked
                    // (default) one.
                    NormalFragmentList.newInstance(it, it.is_lock == "1")
                }
            }

        } as ArrayList<BaseFragment>

        // Keeps up to five pages on each side of the current one alive, so nearby channel
        // fragments are not rebuilt while swiping.
        vp_newsitem.offscreenPageLimit = 5

        vp_newsitem.adapter = CommonPagerAdapter(
                childFragmentManager,
                fragments,
                titles
        )

        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = HomeTabIndicatorAdapter(mShowNewscolumBeans, vp_newsitem)
        mMagicIndicator.navigator = commonNavigator
        isExit = defalutIndex != -1
        //viewpager默认选择指定页
        if (defalutIndex != -1) {
            vp_newsitem.setCurrentItem(defalutIndex)
            //magicIndicator页选择
            mMagicIndicator.onPageSelected(defalutIndex)
            if (isExit) {
                // After a one-second delay it checks that the view still exists and the user has
                // not moved to another page, and only then starts auto-play.
                ThreadPools.postOnUIDelayed(1000L) {
                    if (view != null && vp_newsitem.currentItem == defalutIndex) {
                        setAutoPlayHome(defalutIndex)
                    }
                }
            }

        }

        // Every pager event is forwarded to mMagicIndicator, so the tab highlight follows swipes
        // as well as taps.
        vp_newsitem.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mMagicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // Stops the previous page's player before the new page is reported and set up.
                NewTvPlayerManager.release()
                SensorReport.panelchange(
                        mShowNewscolumBeans[position].channel_id,
                        mShowNewscolumBeans[position].channel_name
                )
                mMagicIndicator.onPageSelected(position)
                setAutoPlayHome(position)

            }
        })
    }

    /**
     * Auto-play is enabled only for channel_type "1" with a channel_id other than "1"; e.g. type
     * "1" with id "5" gives true, while type "1" with id "1" or type "2" gives false.
     */
    fun setAutoPlayHome(position: Int) {
        NewTvPlayerManager.release()
        val showNewscolumBean = mShowNewscolumBeans[position]
        if (showNewscolumBean.channel_type != "1" || showNewscolumBean.channel_id.equals("1")) {
            Constant.IS_AUTO_PLAY = false
        } else {
            Constant.IS_AUTO_PLAY = true
        }
        if (mShowNewscolumBeans.isNotEmpty()) {
            // Uses the pager's current page, not position, and compares each NormalFragmentList to
            // it, so at most one list ends up with isPlayVideo true.
            fragments[vp_newsitem.currentItem].apply {
                fragments.forEach {
                    if (it is NormalFragmentList) {
                        it.isPlayVideo = (this == it)
                        if (it.isPlayVideo) {

                        }
                    }
                }

            }
        }
    }

    /** Shows the page of tab's channel, once the channel list has it. */
    fun changeTab(tab: HomeTab) {
        // Does nothing when the channel is absent, including before the channel list has loaded.
        val index = mShowNewscolumBeans.indexOfFirst { it.channel_id == tab.channelId }
        if (index != -1) vp_newsitem.currentItem = index
    }

    private fun getChannelData() {
        // On success the list is replaced and the pager rebuilt; on failure only a toast is shown
        // and the pager stays empty.
        Server.getChannelList({
            mShowNewscolumBeans.clear()
            mShowNewscolumBeans.addAll(it)
            initNewscolum()
        }, {
            "获取数据失败".shortToast()
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.e("--home--", "hidden:$hidden")
        // When hidden, the floating window tagged "news" is dismissed. When shown again, the
        // current NormalFragmentList is resumed, unless its channel id is "1" or "2" or that
        // window is still showing.
        if (hidden) {
            EasyFloat.dismiss("news", true)
        } else {
            if (mShowNewscolumBeans.isNotEmpty() && mShowNewscolumBeans[vp_newsitem.currentItem].channel_id != "1"&&mShowNewscolumBeans[vp_newsitem.currentItem].channel_id!="2"
                    && EasyFloat.isShow("news") != true
            ) {
                val fragment = fragments[vp_newsitem.currentItem]
                if (fragment is NormalFragmentList) {
                    fragment.onResume()
                }
            }
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        Log.e("--home--", "onResume")

    }

    override fun onPause() {
        super.onPause()
        Log.e("--home--", "onPause")
    }
}
