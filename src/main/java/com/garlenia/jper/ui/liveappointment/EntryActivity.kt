/*
 * Hosts a one-tab pager whose content depends on the "showType" extra: 1 shows the short-video
 * record fragment, 2 shows the photo gallery template fragment. init builds the tab and the
 * fragment list side by side, so a tab position is also a page index, and selecting a tab moves
 * the pager. A cover over the tab layout appears when a local "showTabCover" broadcast arrives and
 * hides itself when clicked, then broadcasts "TabCoverClick". The receiver is registered in init
 * and unregistered in onDestroy, and back presses are offered to the selected fragment first.
 */
package com.garlenia.jper.ui.liveappointment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.BaseFragment
import com.garlenia.base.ui.BaseFragmentX
import com.garlenia.jper.R
import com.garlenia.jper.ui.camera.ShortVideoRecordFragment
import com.garlenia.jper.ui.photo.PhotoGalleryTemplateFragment
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_video_record_and_live.*

class EntryActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_video_record_and_live

    // Assigned only in the showType 1 and 2 branches of init, and it must be set before the
    // adapter or currentFragment reads it.
    private lateinit var fragments: MutableList<Fragment>

    // Ignores the intent's contents; any "showTabCover" broadcast just makes the cover visible
    // again.
    val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            findViewById<View>(R.id.tabLayoutCover)?.isVisible = true
        }
    }

    override fun init() {
        // A missing extra defaults to 1, which shows the short-video tab.
        val showType = intent.getIntExtra("showType", 1)
        when(showType) {
            1 -> {
                tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.video_record_icon_selector).setText("短视频")
                    .setCustomView(R.layout.tab_video_record_and_live_activity))
                // The record fragment receives the activity's whole extras bundle as its
                // arguments.
                fragments = mutableListOf(ShortVideoRecordFragment().apply { arguments = intent.extras })
            }
            2 -> {
                tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.video_photo_icon_selector).setText("影集")
                    .setCustomView(R.layout.tab_video_record_and_live_activity))
                fragments = mutableListOf(PhotoGalleryTemplateFragment())
            }
        }

        pager.offscreenPageLimit = 1
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the displayed page reaches RESUMED.
        // Pages come straight from fragments by position.
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // Exceptions thrown while restoring saved pager state are caught and ignored, so a
            // failed restore does not end the activity.
            override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
                try {
                    super.restoreState(state, loader)
                } catch (e:Exception) { }
            }
        }
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab index is used unchanged as the page index, which holds because tabs and
                // fragments are added in the same order.
                pager.currentItem = tab.position
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // The cover is hidden before the broadcast goes out, so listeners see the tabs already
        // exposed.
        findViewById<View>(R.id.tabLayoutCover).setOnClickListener {
            it.visibility = View.GONE
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("TabCoverClick"))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("showTabCover"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    // The selected fragment is asked first as a BaseFragment, then as a BaseFragmentX. If either
    // returns true, the press is consumed; otherwise the default handling runs.
    override fun onBackPressed() {
        if (currentFragment is BaseFragment) {
            if ((currentFragment as BaseFragment).onBackPressed()) {
                return
            }
        }
        if (currentFragment is BaseFragmentX<*>) {
            if ((currentFragment as BaseFragmentX<*>).onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    // INVISIBLE keeps the tab layout's space in the layout, unlike GONE.
    fun hideBottomButtons() {
        tabLayout.visibility = View.INVISIBLE
    }

    fun showBottomButtons() {
        tabLayout.visibility = View.VISIBLE
    }

    // Each init branch adds one tab and one fragment, so the selected position indexes the
    // matching fragment.
    val currentFragment: Fragment
        get() = fragments[tabLayout.selectedTabPosition]
}
