/*
 * Shows the settings screen: login and logout state, cache size and clearing, password change, app
 * sharing, feedback, system info, agreement links and live-streaming permission status. init wires
 * every row once, and onStart reloads the live permission status each time the screen becomes
 * visible. A successful load fills livePermissionInfo and hasPermissionInfo, which the live
 * permission and my-live click handlers then read. Logout and account deletion both show
 * loadingDialog, send the server request without waiting for its result, and after 800 ms clear
 * the user, finish all activities and open the home page.
 */
package com.garlenia.jper.ui.setting

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_FAILED
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_OVERTIME
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_REVIEWING
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_STOPPED
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_SUCCESS
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.appserver.server.bean.toLicenseStatus
import com.garlenia.base.constants.Constant
import com.garlenia.base.ui.AppManager
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.adapter.setVisible
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.ShareHelper
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.ui.dialog.LoginOutDialog
import com.garlenia.jper.ui.dialog.ShareDialog
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.CacheManager
import com.garlenia.jper.utils.ClickSpan
import com.garlenia.jper.view.ThreadPools
import com.sunchen.netbus.utils.NetworkUtils
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    private val loadingDialog by lazy { LoadingDialog(this) }
    private val shareDialog by lazy { ShareDialog() }
    private val shareHelper by lazy { ShareHelper(this) }
    private val shareInfo by lazy {
        ShareBean(
            title = this.getString(R.string.app_name),
            desc = this.getString(R.string.app_share_desc),
            link = Constant.SHARE_APP_DOWNLOAD_URL
        )
    }

    private val loginOutDialog by lazy { LoginOutDialog() }

    // Assigned only in the success callback of requestLivePermissionState, so reading it before a
    // load has succeeded throws UninitializedPropertyAccessException.
    private lateinit var livePermissionInfo: LivePermissionInfo
    // 申请了直播权限
    private var hasPermissionInfo = false

    override fun getLayoutId() = R.layout.activity_setting

    override fun init() {
        // The logout row is shown only while a user is logged in.
        tvLoginOut.visibility = if (UserManager.isLogin()) View.VISIBLE else View.GONE

        val totalCacheSize = CacheManager.getTotalCacheSize(this)
        tvCacheSize.text = totalCacheSize

        titleBar.setOnLeftClick { finish() }
        tvModifyPwd.setOnClickListener {
            val user = UserManager.user
            // TextUtils.isEmpty is true for null, so a missing user or mobile number makes this
            // tap do nothing.
            if (!TextUtils.isEmpty(user?.user_mobile)) {
                Router.openNewPassword(this)
            }
        }

        livePermission.setOnClickListener {
            // Once any status load has succeeded this stays true for the life of the activity,
            // even if a later reload fails.
            if (hasPermissionInfo) {
                Router.openLivePermissionInfo(this)
            } else {
                Router.openLivePermissionRequest(null)
            }
        }
        //我的直播
        tvMyLive.setOnClickListener {
            Router.openMyAllLiveAppointment(this, livePermissionInfo)
        }

        //清理缓存
        cacheLayout.setOnClickListener {
            val totalCacheSize = CacheManager.getTotalCacheSize(this)
            ThreadPools.postOnQueue {
                CacheManager.clearCache(this)
            }
            // totalCacheSize is read on each tap, so the toast shows the size before this clear.
            // The label is reset to "0B" without waiting for the queued clear to finish.
            showShortToast(this, "清理了${totalCacheSize}缓存")
            tvCacheSize.text = "0B"
        }

        //系统信息
        tvSystemInfo.setOnClickListener {
            Router.openSystemInfo(this)
        }

        //分享
        tvShareApp.setOnClickListener {
            // The listener is set after show; it is read only when a share type is tapped, so it
            // is in place by then.
            shareDialog.show(supportFragmentManager)
            shareDialog.listener = object : ShareDialog.OnShareListener {
                override fun onShare(type: ShareType) {
                    shareHelper.share(type, shareInfo)
                }
            }
        }

        //意见反馈
        tvFeedback.setOnClickListener {
            Router.openFeedback(this)
        }

        //退出登录
        tvLoginOut.setOnClickListener {
            loginOut()
        }

        //注销账号
        tvLoginOut_r.setOnClickListener {
            // The callback is replaced on each tap, so the dialog always runs the latest one.
            loginOutDialog?.onClick = object : LoginOutDialog.OnClick {
                override fun onSure() {
                    loadingDialog.show()
                    // The local teardown waits 800 ms behind loadingDialog.
                    ThreadPools.postOnUIDelayed(800) {
                        loadingDialog.dismiss()
                        tvLoginOut_r.visibility = View.GONE
                        UserManager.deleteUser()
                        // The activities are finished before the home page is started, so home is
                        // left as the only screen.
                        AppManager.finishAllActivity()
                        Router.openHomePage(this@SettingActivity)
                    }

                    // Both callbacks are empty, so the local user is deleted whether or not the
                    // server request succeeds.
                    Server.loginOutRequest({}, {})

                    loginOutDialog?.dismiss()
                }
            }
            loginOutDialog?.show(supportFragmentManager)
        }

        // The KeyStore flag decides the final visibility of the password row, whatever the layout
        // set.
        tvModifyPwd.setVisible(KeyStore.isShowUpdatePwd())

        initProtocol()
    }

    /**
     * 隐私协议，用户协议
     * */
    private fun initProtocol() {
        val str = getString(R.string.protocol)
        val userStr = getString(R.string.user_agreement)
        val privacyStr = getString(R.string.privacy)
        // indexOf returns -1 when the substring is absent, and setSpan would then throw for a
        // negative start. Example: a match at index 5 with length 4 spans 5 to 9, with the end
        // exclusive.
        val start1: Int = str.indexOf(userStr)
        val start2: Int = str.indexOf(privacyStr)
        tvProtocol.text = SpannableString(str).apply {
            setSpan(
                ClickSpan(ContextCompat.getColor(this@SettingActivity, R.color.color_0091FF)) {
                    Router.openWebShow(this@SettingActivity, Constant.USER_PROTOCOL, "用户协议")
                },
                start1,
                start1 + userStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ClickSpan(ContextCompat.getColor(this@SettingActivity, R.color.color_0091FF)) {
                    Router.openWebShow(this@SettingActivity, Constant.PRIVACY_PROTOCOL, "隐私政策")
                },
                start2,
                start2 + privacyStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is what lets the ClickSpans receive taps; without it the text is not
        // clickable.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps a coloured background from flashing when a link is
        // pressed.
        tvProtocol.highlightColor = 0
    }

    override fun onStart() {
        super.onStart()
        // The status is reloaded on every return to this screen, for example after coming back
        // from the permission request page.
        requestLivePermissionState()
    }

    private fun requestLivePermissionState() {
        // The label is cleared and clicks are blocked first. When offline, the early return leaves
        // the row blank and unclickable until the next onStart.
        tvLivePermissionStatus.text = ""

        livePermission.isClickable = false
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        loadingDialog.show()
        // 请求直播权限状态
        Server.requestLivePermissionInfo({ info ->
            if (info.status == LICENSE_STATUS_STOPPED
                || info.status == LICENSE_STATUS_SUCCESS
                || info.status == LICENSE_STATUS_OVERTIME
            ) {
                // Stopped, success and overtime set the shared refresh flag. Reviewing and failed
                // do not.
                Constant.IS_MINE_REFRESH = true
            }

            livePermissionInfo = info
            tvLivePermissionStatus.text = info.status.toLicenseStatus()
            // Failed, overtime and stopped are shown in red. Every other status, including success
            // and reviewing, is shown in blue.
            tvLivePermissionStatus.setTextColor(
                if (info.status == LICENSE_STATUS_FAILED
                    || info.status == LICENSE_STATUS_OVERTIME
                    || info.status == LICENSE_STATUS_STOPPED
                ) {
                    resources.getColor(R.color.color_F46460)
                } else {
                    resources.getColor(R.color.color_0091FF)
                }
            )

            // 申请失败，审核中不显示
            if (info.status == LICENSE_STATUS_REVIEWING || info.status == LICENSE_STATUS_FAILED) {
                // For reviewing or failed the my-live row is hidden. Any other status shows it,
                // which is then the only route into it.
                tvMyLive.visibility = View.GONE
            } else {
                tvMyLive.visibility = View.VISIBLE
            }

            // The divider copies the row's visibility, so no orphan line is left behind.
            myLiveDivider.visibility = tvMyLive.visibility

            hasPermissionInfo = true

            loadingDialog.dismiss()
            livePermission.isClickable = true
        }, {
            loadingDialog.dismiss()
            // hasPermissionInfo is not changed on failure, so if no load has succeeded yet,
            // tapping the row opens the request page.
            tvLivePermissionStatus.text = "申请权限"
            livePermission.isClickable = true
        })
    }

    private fun loginOut() {
        // A confirmation dialog is shown before logout. Cancel only dismisses it.
        AlertDialog.Builder(this)
            .setMessage("是否退出登录？")
            .setNegativeButton(R.string.dialog_cancel) { dialog, which -> dialog.dismiss() }
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                loadingDialog.show()
                ThreadPools.postOnUIDelayed(800) {
                    showShortToast(this, "已退出登录")
                    loadingDialog.dismiss()
                    tvLoginOut.visibility = View.GONE
                    UserManager.deleteUser()
                    AppManager.finishAllActivity()
                    Router.openHomePage(this)
                    // Login is started after home, so it opens on top of the home page.
                    Router.openLogin(this)
                }

                Server.loginOutRequest({}, {})
            }.show()
    }
}
