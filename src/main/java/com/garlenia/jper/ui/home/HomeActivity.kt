/*
 * Hosts the main screen as a two-tab fragment container with a camera button between the tabs.
 * init measures layout sizes, shows tab 0, wires the bottom navigation, and may request a layer ad
 * and the camera guide; onNewIntent switches tabs based on a "source" extra. selectFragment
 * creates HomeFragment or MineFragment on first use, adds it to flContainer, and after that only
 * hides and shows them, so each fragment keeps its state. NewTvPlayerManager playback is paused in
 * onPause and resumed in onResume only if it was playing, and Back in landscape leaves fullscreen
 * instead of closing the activity.
 */
package com.garlenia.jper.ui.home

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_OVERTIME
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_STOPPED
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_SUCCESS
import com.garlenia.base.constants.Constant
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.base.utils.getDp
import com.garlenia.jper.ui.dialog.LayerAdDialog
import com.garlenia.jper.ui.dialog.record_guide.GuideLayerView
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.home.mine.MineFragment
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import com.garlenia.jper.view.HomeBottomNavigation
import com.garlenia.jper.view.ThreadPools
import com.lzf.easyfloat.utils.DisplayUtils
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

class HomeActivity : BaseActivity() {
    /**
     * Height of the bottom navigation in pixels, 50dp converted by getDp; set in init.
     */
    private var bottomHeight = 0
    /**
     * Screen height minus the bottom bar, navigation bar and status bar; for example 2400 - 150 -
     * 0 - 80 = 2170 px at density 3.
     */
    private var mScreenHeight = 0
    /**
     * 0 for HomeFragment, 1 for MineFragment; written only by selectFragment.
     */
    var selectedPostion = 0
    private var homeFragment: HomeFragment? = null

    fun getHomeFrgm(): HomeFragment? = homeFragment
    private var mineFragment: MineFragment? = null
    /**
     * Saved in onPause so that onResume resumes only a video that was playing when the activity
     * left the foreground.
     */
    var isPlaying: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun getTrackProperties(): JSONObject {
        return SensorReport.createHomePageProperties()
    }

    override fun init() {
        bottomHeight = 50f.getDp().toInt()
        mScreenHeight = DisplayUtils.getScreenHeight(this) - bottomHeight -
                DisplayUtils.getNavigationBarCurrentHeight(this) -
                DisplayUtils.getStatusBarHeight(this)
        val info = this.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        println("umeng channel = " + info.metaData.getString("UMENG_CHANNEL"))
        // Shows the home tab first; on this first call it also creates and adds HomeFragment.
        selectFragment(0)
        findViewById<HomeBottomNavigation>(R.id.bottomNavigation).setOnTabClickListener { view, position ->
            when (position) {
                HomeBottomNavigation.TAB_HOME -> {
                    selectFragment(position)
                }
                HomeBottomNavigation.TAB_MINE -> {
                    selectFragment(position)
                }
                // TAB_CAMERA never changes selectedPostion. It opens login or the camera entry
                // while the current fragment stays shown.
                HomeBottomNavigation.TAB_CAMERA -> {
                    if (!UserManager.isLogin()) {
                        Router.openLogin(this)
                    } else {
                        if (view.isClickable) {
                            openEntryActivity(view)
                        }
                        cameraGuideDialog?.dismiss()
                    }
                }
            }
        }
        // The layer ad is requested only while UserManager.isShowedAd is false; layerAdRequest
        // sets it to true once an ad is shown.
        if (!UserManager.isShowedAd) {
            layerAdRequest()
        }
        // The guide flag is saved before the guide is shown, so the same check in onNewIntent
        // skips it afterwards.
        if (UserManager.isLogin() && !KeyStore.hasShownFirstGuide()) {
            KeyStore.saveHasShownFirstGuide()
            with(GuideLayerView) { showCameraGuide() }
        }
    }

    private fun openEntryActivity(view: View) {
        // Stays disabled until both results arrive and the UI post re-enables it; the isClickable
        // check in the tab listener then ignores repeated taps.
        view.isClickable = false
        // Wait for both permission requests before opening the camera entry
        Thread {
            // Written inside the callbacks and read after latch.await; countDown followed by await
            // makes the values written before each countDown visible to this thread.
            var hasAlbumPermission = false
            var hasLivePermission = false
            // Count 2, one per request; both the success and failure callbacks count down once, so
            // a failed request leaves its flag false.
            val latch = CountDownLatch(2)
            Server.requestAlbumTemplates({
                // A non-empty template list counts as album permission.
                hasAlbumPermission = it.isNotEmpty()
                latch.countDown()
            }, {
                latch.countDown()
            })
            Server.requestLiveLicenseStatus({
                // Only live_auth equal to 1 grants live permission; any other value leaves the
                // flag false.
                hasLivePermission = it.live_auth == 1
                latch.countDown()
            }, {
                latch.countDown()
            })
            latch.await()
            // startCamera and re-enabling the button work with views, so they run on the UI
            // thread.
            ThreadPools.postOnUI {
                startCamera(hasLivePermission, hasAlbumPermission)
                view.isClickable = true
            }
        }.start()
    }

    /**
     * Installs a fresh EditBlackboard, then opens the entry screen with source "home" and both
     * flags, then reports the capture click.
     */
    internal fun startCamera(hasLivePermission: Boolean, hasAlbum: Boolean) {
        // 创建edit需要的黑板画笔
        currentBlackboard = EditBlackboard()
        Router.openShowEntry(
            this,
            "home",
            hasLivePermission,
            hasAlbum
        )
        SensorReport.captureClick()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra matches no branch, so no tab changes.
        when (intent?.getStringExtra("source")) {
            "" -> {
            }
            "work" -> {
                // selectFragment(1) creates mineFragment if needed before the page call, and
                // setTabChecked keeps the bar in step with the fragment shown.
                selectFragment(1)
                mineFragment?.selectUploadedVideoPage()
                findViewById<HomeBottomNavigation>(R.id.bottomNavigation).setTabChecked(HomeBottomNavigation.TAB_MINE)
            }
            "home" -> {
                selectFragment(0)
                findViewById<HomeBottomNavigation>(R.id.bottomNavigation).setTabChecked(HomeBottomNavigation.TAB_HOME)
            }
            "imgAndTxt" -> {
                selectFragment(1)
                mineFragment?.selectUploadedImgAndTxtPage()
                findViewById<HomeBottomNavigation>(R.id.bottomNavigation).setTabChecked(HomeBottomNavigation.TAB_MINE)
            }
        }

        // Same one-time guide check as in init, for a user who logged in after the activity was
        // created.
        if (UserManager.isLogin() && !KeyStore.hasShownFirstGuide()) {
            KeyStore.saveHasShownFirstGuide()
            with(GuideLayerView) { showCameraGuide() }
        }
    }


    /**
     * Created on first use and reused for every later show.
     */
    private val layerAdDialog by lazy {
        LayerAdDialog()
    }
    /**
     * Only the first ad in a non-empty list is passed to the dialog under key_ad_info; an empty
     * list shows nothing and leaves isShowedAd false, so a later init asks again.
     */
    private fun layerAdRequest() {
        Server.getLayerAd({
            if (it.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putParcelable("key_ad_info", it[0])
                layerAdDialog.arguments = bundle
                layerAdDialog.show(supportFragmentManager)
                UserManager.isShowedAd = true
            }
        })
    }

    private var cameraGuideDialog: GuideLayerView? = null

    /**
     * Hides the other fragment, then adds or shows the chosen one in a single transaction; a
     * position other than 0 or 1 still commits but hides and shows nothing.
     */
    private fun selectFragment(position: Int) {
        selectedPostion = position
        val ft = supportFragmentManager.beginTransaction()
        hideFragments(ft, selectedPostion)
        when (position) {
            0 -> {
                if (null == homeFragment) {
                    homeFragment = HomeFragment.newInstance()
                    ft.add(R.id.flContainer, homeFragment!!)
                } else {
                    ft.show(homeFragment!!)
                }
            }
            1 -> {
                // Releases the player when switching to the mine tab, so home playback does not
                // continue behind it.
                NewTvPlayerManager.release()
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance()
                    ft.add(R.id.flContainer, mineFragment!!)
                } else {
                    ft.show(mineFragment!!)
                }
            }
        }
        ft.commit()
    }

    private fun hideFragments(ft: FragmentTransaction, position: Int) {
        // Only a visible fragment is hidden; the null check skips a fragment that has not been
        // created yet.
        if (position == 1) {
            homeFragment?.let {
                if (it.isVisible) {
                    ft.hide(it)
                }
            }
        }
        if (position == 0) {
            mineFragment?.let {
                if (it.isVisible) {
                    ft.hide(it)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Read before pause() is called, so the saved state reflects playback as the activity
        // leaves.
        isPlaying = NewTvPlayerManager.isPlaying()
        NewTvPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        if (isPlaying) {
            NewTvPlayerManager.resume()
        }
        if (UserManager.isLogin()) {
            // On success, any of the three listed license statuses marks the mine page for refresh
            // and other statuses leave Constant.IS_MINE_REFRESH unchanged; a failure clears it.
            Server.requestLivePermissionInfo({
                if (it.status == LICENSE_STATUS_STOPPED || it.status == LICENSE_STATUS_SUCCESS || it.status == LICENSE_STATUS_OVERTIME) {
                    Constant.IS_MINE_REFRESH = true
                }
            }, {

                Constant.IS_MINE_REFRESH = false
            })
        }
    }

    override fun onBackPressed() {
        // In landscape, Back only leaves player fullscreen and the activity stays open.
        if (isHorizontal()) {
            NewTvPlayerManager.setFullscreen(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the page end with the current time and this class name.
        SensorReport.AppEnd(System.currentTimeMillis(), javaClass.name, "首页")
    }

    /**
     * Reads the current configuration, so the result reflects the orientation at the time of the
     * call.
     */
    fun isHorizontal(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

}
