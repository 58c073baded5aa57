/*
 * Builds the user's own profile page. A header shows the name, avatar and certification status,
 * and below it sits a tab strip of pages for drafts, videos and image-text posts. A live tab is
 * added when the live-license query returns one of three accepted statuses. init wires the click
 * handlers, starts the tab setup and, when logged in, merges fresh server user info into
 * UserManager before redrawing the header through updateUser. Tabs are built only after ininTab's
 * request answers, and setupFragments then rebuilds the pager, the indicator and the page listener
 * while keeping currentIndex. onResume decides from isMineSettingExit whether to rebuild the tabs,
 * and refreshes the header from the cache or the server.
 */
package com.garlenia.jper.ui.home.mine

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_OVERTIME
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_STOPPED
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_SUCCESS
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.constants.Constant
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseFragment
import com.garlenia.base.ui.adapter.CommonPagerAdapter
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ext.dp
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager
import com.garlenia.jper.utils.CacheManager
import com.garlenia.jper.view.ThreadPools
import com.garlenia.jper.view.tabindicator.CommonTabIndicatorAdapter
import com.google.android.material.appbar.AppBarLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MineFragment : BaseFragment() {
    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Last selected page, written by onPageSelected and applied again by setupFragments, so a
     * rebuild of the tabs keeps the page the user was on.
     */
    var currentIndex: Int = 0
    /**
     * The four page fragments are created once per MineFragment, and every setupFragments call
     * hands these same instances to a new adapter.
     */
    private val draftFragment = DraftFragment.newsInstance()
    private val uploadedVideoFragment = TaskFragment.newsInstance()
    private val imgAndTxtFragment = ImgAndTxtFragment.newsInstance()
    private val liveAppointmentFragment = LiveAppointmentFragment.newsInstance()
    /**
     * Set true when the live-license reply carries an accepted status and false when the request
     * fails. A successful reply with any other status leaves it unchanged. onResume rebuilds the
     * tabs whenever it differs from Constant.IS_MINE_REFRESH.
     */
    var isMineSettingExit:Boolean = false
    /**
     * Kept so setupFragments can detach the previous listener before adding a new one; without
     * that, each rebuild would stack another listener on the same ViewPager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun init() {
        val cacheSize = CacheManager.getTotalCacheSize(requireContext())
        findViewById<TextView>(R.id.tv_ache_size).text = cacheSize

        findViewById<TextView>(R.id.tv_share_app).setOnClickListener {
            // The listener is assigned on every click, after show, replacing the earlier one. It
            // forwards the chosen ShareType together with the lazily built shareInfo.
            shareDialog.show(childFragmentManager)
            shareDialog.listener = (object : ShareDialog.OnShareListener {
                override fun onShare(type: ShareType) {
                    shareHelper.share(type, shareInfo)
                }
            })
        }

        findViewById<ImageView>(R.id.iv_head_defult).setOnClickListener {
            activity?.let {
                Router.openLogin(it)
            }
        }

        findViewById<TextView>(R.id.tv_login_register).setOnClickListener {
            activity?.let {
                Router.openLogin(it)
            }
        }

        findViewById<TextView>(R.id.tv_app_info).setOnClickListener {
            Router.openSystemInfo(requireContext())
        }

        // The clearing is queued on ThreadPools while the toast and the "0B" label are applied at
        // once. The label can therefore read "0B" before the background clearing has finished.
        findViewById<TextView>(R.id.tv_clear_ache).setOnClickListener {
            val cacheSize = CacheManager.getTotalCacheSize(requireContext())
            val appContext = requireContext().applicationContext
            ThreadPools.postOnQueue {
                CacheManager.clearCache(appContext)
            }
            // cacheSize is read at click time, before the clearing starts.
            requireContext().showShortToast("清理了${cacheSize}缓存")
            findViewById<TextView>(R.id.tv_ache_size).text = "0B"
        }
        findViewById<TextView>(R.id.ivSetting).setOnClickListener {
            Router.openSetting(context!!)
        }
        findViewById<View>(R.id.ivAccounts).setOnClickListener {
            Router.showAccountPage()
        }

        findViewById<ImageView>(R.id.ivHeader).setOnClickListener {
            context?.showShortToast(R.string.click_portrait_hint)
        }

        findViewById<TextView>(R.id.tvAuthenticationStatus).setOnClickListener {
            Router.openAuthEntrance(context!!)
        }

        // verticalOffset turns negative as the app bar collapses. Once it reaches -76 dp or lower,
        // the compact title is shown and the userInfo block is hidden. For example, if dpToPx
        // gives 228 px, an offset of -230 shows the title, while -200 keeps userInfo visible.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val criticalPoint:Int = -requireContext().dpToPx(76.0f)
                val visibility:Boolean = verticalOffset <= criticalPoint
                findViewById<TextView>(R.id.title).visibility = if (visibility) View.VISIBLE else View.INVISIBLE
                findViewById<RelativeLayout>(R.id.userInfo).visibility = if (visibility) View.INVISIBLE else View.VISIBLE
            }
        })
        ininTab()

        // For any certification status other than "1", the server's nickname, avatar and status
        // overwrite the plain fields. For "1", the nickname and avatar go into the certified
        // fields, leaving the plain ones as they were. The error callback is empty, so a failed
        // request leaves the header unchanged.
        if (UserManager.isLogin()) {
            Server.getUserInfo({
                if (it.cert_status != "1") {
                    UserManager.user?.user_nickname = it.user_nickname
                    UserManager.user?.user_avatar = it.user_avatar
                    UserManager.user?.cert_status = it.cert_status
                } else {
                    UserManager.user?.user_cert_avatar = it.user_avatar
                    UserManager.user?.user_cert_name = it.user_nickname
                }

                // Written again here so the "1" branch also stores the new status before the user
                // is saved and the header redrawn.
                UserManager.user?.cert_status = it.cert_status
                UserManager.saveUser(UserManager.user)
                SensorReport.setLoginCommonProperity()
                updateUser()
            }, {

            })
        }
    }

    /**
     * Logs every show or hide change at error level under the tag "hidden"; nothing else reacts to
     * it here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hidden", "---$hidden--")
    }

    /**
     * Starts from the three fixed tabs and appends the live tab only when the reply's status is
     * stopped, success or overtime. Both callbacks end in setupFragments, so the pager is built
     * whether the request succeeds or fails. When the user is not logged in nothing is set up, and
     * the pager keeps whatever adapter it had before.
     */
    private fun ininTab() {
        val titles: MutableList<String> = mutableListOf("草稿", "视频", "图文")
        val fragments: MutableList<Fragment> = mutableListOf(draftFragment, uploadedVideoFragment, imgAndTxtFragment)

        if (UserManager.isLogin()) {
            Server.requestLivePermissionInfo({
                // The live tab is only shown when the user holds a live license
                if (it.status == LICENSE_STATUS_STOPPED || it.status == LICENSE_STATUS_SUCCESS || it.status == LICENSE_STATUS_OVERTIME) {
                    isMineSettingExit = true
                    titles.add("直播")
                    fragments.add(liveAppointmentFragment)
                }
                setupFragments(titles,fragments)
            }, {
                isMineSettingExit = false
                setupFragments(titles,fragments)
            })
        }
    }
    /**
     * Each call replaces the adapter and the navigator outright. offscreenPageLimit equals the
     * page count (3, or 4 with the live tab), so every page is kept alive rather than recreated
     * when swiped away.
     */
    fun setupFragments(titles: List<String>, fragments: List<Fragment>){
        findViewById<ViewPager>(R.id.vpMine).adapter = CommonPagerAdapter(childFragmentManager, fragments, titles)
        findViewById<ViewPager>(R.id.vpMine).offscreenPageLimit = fragments.size
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = CommonTabIndicatorAdapter(titles, findViewById<ViewPager>(R.id.vpMine), 30.dp.toInt())
        findViewById<MagicIndicator>(R.id.tabLayout).navigator = commonNavigator
        pageChangeListener?.let { findViewById<ViewPager>(R.id.vpMine).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.tabLayout).onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<MagicIndicator>(R.id.tabLayout).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Calls NewTvPlayerManager.release() on every page switch, before the indicator and
            // currentIndex are updated.
            override fun onPageSelected(position: Int) {
                NewTvPlayerManager.release()
                findViewById<MagicIndicator>(R.id.tabLayout).onPageSelected(position)
                currentIndex = position
                if (currentIndex == 1) {
                    if (fragments.get(currentIndex) is TaskFragment) {
                    }
                } else if (currentIndex == 3) {

                }
            }
        }
        findViewById<ViewPager>(R.id.vpMine).addOnPageChangeListener(pageChangeListener!!)
        // Moves the pager and the indicator to currentIndex. The indicator is told directly so it
        // matches even when the pager reports no page change for that index.
        findViewById<ViewPager>(R.id.vpMine).currentItem = currentIndex
        findViewById<MagicIndicator>(R.id.tabLayout).onPageSelected(currentIndex)
    }
    /**
     * Shows the video page (index 1) and asks it to refresh. If this fragment is not yet added,
     * the same two steps run once, 500 ms later, on the UI thread.
     */
    fun selectUploadedVideoPage() {
        if (isAdded) {
            findViewById<ViewPager>(R.id.vpMine).currentItem = 1
            uploadedVideoFragment.refreshPage(true)
        } else {
            ThreadPools.postOnUIDelayed(500) {
                findViewById<ViewPager>(R.id.vpMine).currentItem = 1
                uploadedVideoFragment.refreshPage(true)
            }
        }
    }

    /**
     * Same pattern as selectUploadedVideoPage, for the image-text page at index 2; refreshPage is
     * called without an argument here.
     */
    fun selectUploadedImgAndTxtPage() {
        if (isAdded) {
            findViewById<ViewPager>(R.id.vpMine).currentItem = 2
            imgAndTxtFragment.refreshPage()
        } else {
            ThreadPools.postOnUIDelayed(500) {
                findViewById<ViewPager>(R.id.vpMine).currentItem = 2
                imgAndTxtFragment.refreshPage()
            }
        }
    }

    /**
     * The name and title first take the plain nickname, and the status line is picked from four
     * cert_status codes; any other code keeps the earlier text. For a user whose certification
     * succeeded, the certified avatar and certified name replace them. When those are empty, it
     * falls back to the default header image and to cert_name. Other users get their plain avatar,
     * or the default image when it is empty.
     */
    private fun updateUser() {
        val user = UserManager.user
        if (user != null) {
            findViewById<TextView>(R.id.tvName).text = user.user_nickname
            findViewById<TextView>(R.id.title).text = user.user_nickname
            when(user.cert_status) {
                "-1" -> {
                    findViewById<TextView>(R.id.tvAuthenticationStatus).text = "立即认证，解锁更多权益"
                }
                "1" -> {
                    findViewById<TextView>(R.id.tvAuthenticationStatus).text = "已认证，查看认证详情"
                }
                "0" -> {
                    findViewById<TextView>(R.id.tvAuthenticationStatus).text = "审核中，查看认证进度"
                }
                "2" -> {
                    findViewById<TextView>(R.id.tvAuthenticationStatus).text = "认证驳回，查看驳回原因"
                }
            }
            if (user.isCertSuccess()) {
                if (!TextUtils.isEmpty(user.user_cert_avatar)) {
                    Glide.with(this).load(user.user_cert_avatar).apply(RequestOptions.circleCropTransform()).into(
                        findViewById<ImageView>(R.id.ivHeader))
                } else {
                    Glide.with(this).load(R.mipmap.ic_default_header).apply(RequestOptions.circleCropTransform()).into(
                        findViewById<ImageView>(R.id.ivHeader))
                }
                if (!TextUtils.isEmpty(user.user_cert_name)) {
                    findViewById<TextView>(R.id.tvName).text = user.user_cert_name
                    findViewById<TextView>(R.id.title).text = user.user_cert_name
                } else {
                    findViewById<TextView>(R.id.tvName).text = user.cert_name
                    findViewById<TextView>(R.id.title).text = user.cert_name
                }
            } else {
                if (!TextUtils.isEmpty(user.user_avatar)) {
                    Glide.with(this).load(user.user_avatar).apply(RequestOptions.circleCropTransform()).into(
                        findViewById<ImageView>(R.id.ivHeader))
                } else {
                    Glide.with(this).load(R.mipmap.ic_default_header).apply(RequestOptions.circleCropTransform()).into(
                        findViewById<ImageView>(R.id.ivHeader))
                }
            }
        }
    }

    /**
     * These three are created lazily. shareHelper and shareInfo call requireContext and getString,
     * so they are first built from the share click handler, while the fragment is attached.
     */
    private val shareDialog: ShareDialog by lazy { ShareDialog() }
    private val shareHelper: ShareHelper by lazy { ShareHelper(requireContext()) }
    private val shareInfo: ShareBean by lazy {
        ShareBean(
            desc = getString(R.string.app_share_desc),
            link = Constant.SHARE_APP_DOWNLOAD_URL,
            title = getString(
                R.string.app_name
            )
        )
    }

    /**
     * When the flag and Constant.IS_MINE_REFRESH differ, the old indicator views are removed
     * before ininTab. The strip stays empty until the live-license reply lets setupFragments
     * install a new navigator.
     */
    override fun onResume() {
        super.onResume()
        if (isMineSettingExit != Constant.IS_MINE_REFRESH) {
            if (findViewById<MagicIndicator>(R.id.tabLayout) != null && findViewById<MagicIndicator>(R.id.tabLayout).childCount > 0) {
                findViewById<MagicIndicator>(R.id.tabLayout).removeAllViews()
            }
            ininTab()
        }
        // The login overlay follows the login flag. If logged in with no cached user, the whole
        // server reply is saved as the user, unlike the field-by-field merge used elsewhere.
        if (UserManager.isLogin()) {
            findViewById<ConstraintLayout>(R.id.cl_no_login).visibility = View.GONE
            if (UserManager.user == null) {
                Server.getUserInfo({
                    UserManager.saveUser(it)
                    SensorReport.setLoginCommonProperity()
                    updateUser()
                }, {

                })
            } else {
                updateUser()
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_no_login).visibility = View.VISIBLE
        }

        // The flag is cleared before the request is sent, so a failed request is not retried on a
        // later resume. A successful reply runs the same merge as init.
        if (UserManager.isNeedUpdateUser) {
            UserManager.isNeedUpdateUser = false
            if (UserManager.isLogin()) {
                Server.getUserInfo({
                    if (it.cert_status != "1") {
                        UserManager.user?.user_nickname = it.user_nickname
                        UserManager.user?.user_avatar = it.user_avatar
                        UserManager.user?.cert_status = it.cert_status
                    } else {
                        UserManager.user?.user_cert_avatar = it.user_avatar
                        UserManager.user?.user_cert_name = it.user_nickname
                    }

                    UserManager.user?.cert_status = it.cert_status
                    UserManager.saveUser(UserManager.user)
                    SensorReport.setLoginCommonProperity()
                    updateUser()
                }, {

                })
            }
        }
    }
}
