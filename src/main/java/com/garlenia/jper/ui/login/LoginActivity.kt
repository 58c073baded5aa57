/*
 * Runs the login screen in one of three modes held in loginStyle: mobile plus SMS code, mobile
 * plus password, and mail plus code. A WxHelper authorization path sits beside them. A
 * combineLatest over the four input fields reruns the current mode's check on every text change
 * and enables or disables btnLogin. A mobile code is sent only after a graphics check page returns
 * a ticket and randstr to onActivityResult, while mail codes are sent at once. Every successful
 * login that is not sent on to mobile binding stores the token and user, sets Foundation.token,
 * finishes all activities and opens the home page. Both login paths first require tvAgree to be
 * checked; its text holds two clickable agreement links.
 */
package com.garlenia.jper.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.selnovan.jinux.baselibaray.utils.hideInputMethod
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.constants.Constant
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.AppManager
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.WxHelper
import com.garlenia.jper.ui.dialog.ProtocolDialog
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.ClickSpan
import com.garlenia.jper.utils.verifyMail
import com.garlenia.jper.utils.verifyMobile
import com.dalnotor.library.utils.aesEncrypt
import com.jakewharton.rxbinding3.widget.textChanges
import com.sunchen.netbus.utils.NetworkUtils

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables

import kotlinx.android.synthetic.main.activity_login.*

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity() {
    /**
     * Values 1, 2 and 3 select code, password and mail login, and any other value makes the
     * validator return false. Only changeLoginStyle changes it. The validator and every click
     * handler read it when they run, so a mode switch changes their behavior without rebinding
     * listeners.
     */
    private var loginStyle = 1 //1:手机号登录  2:密码登录  3:邮箱登录

    /**
     * Shared by every network request here, and every success and error callback dismisses it.
     * Being lazy, it is built on its first show.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Compiled once from PWD_PATTERN, the first time the validator runs in mode 2.
     */
    private val pwdRegex: Regex by lazy {
        createPwdRegex()
    }

    private val protocolDialog: ProtocolDialog by lazy {
        createProtocolDialog()
    }

    /**
     * Runs initEvent and initProtocalLine only. changeLoginStyle is not called, so the labels and
     * visibilities for the starting mode 1 are whatever the layout defines.
     */
    override fun init() {
        initEvent()
        initProtocalLine()
    }

    /**
     * On each finger-down anywhere, hides the keyboard for the focused view if it is attached to a
     * window. The event is then passed on unchanged, so taps still reach their targets.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (this.currentFocus != null) {
                if (this.currentFocus!!.windowToken != null) {
                    this.currentFocus!!.hideInputMethod()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun initProtocalLine() {
        val fullString = getString(R.string.login_privacy_and_user_agreement)
        val userProtocol = "《用户协议》"
        val privateProtocol = "《隐私政策》"
        // Both markers must occur in the string resource. Each span covers exactly its marker,
        // brackets included: a marker found at index 7 spans 7 to 13, since each marker is 6
        // characters.
        val startIndex = fullString.indexOf(userProtocol, 0)
        val startIndex2 = fullString.indexOf(privateProtocol, 0)

        val context: Context = this
        // Each ClickSpan colors its range and opens the matching agreement page through
        // Router.openWebShow.
        tvAgree.text = SpannableString(fullString).apply {
            setSpan(
                ClickSpan(ContextCompat.getColor(context, R.color.color_0091FF)) {
                    Router.openWebShow(this@LoginActivity, Constant.USER_PROTOCOL, "用户协议")
                },
                startIndex,
                startIndex + userProtocol.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ClickSpan(ContextCompat.getColor(context, R.color.color_0091FF)) {
                    Router.openWebShow(this@LoginActivity, Constant.PRIVACY_PROTOCOL, "隐私政策")
                },
                startIndex2,
                startIndex2 + privateProtocol.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the spans would draw but never receive clicks.
        tvAgree.movementMethod = LinkMovementMethod.getInstance()       //设置超链接可点击
        tvAgree.highlightColor = 0 //设置点击后的颜色为透明
    }

    private fun initEvent() {
        // combineLatest emits only after all four fields have emitted once. textChanges emits the
        // current text on subscribe, so the button state is set at once. Example in mode 1: a
        // valid mobile with "12345" gives false, and a sixth character gives true. A mode switch
        // clears all four fields, which reruns this check under the new loginStyle.
        Observables.combineLatest(
                etMobile.textChanges(),
                etAuthCode.textChanges(),
                et_pwd.textChanges(),
                et_mail.textChanges()
        ) { t1, t2, t3, t4 ->
            when (loginStyle) {
                1 -> {
                    t1.verifyMobile() && t2.length == 6
                }

                2 -> {
                    t1.verifyMobile() && pwdRegex.matches(t3)
                }

                3 -> {
                    t4.verifyMail() && t2.length == 6
                }
                else -> {
                    false
                }
            }
        }.subscribe {
            // The subscription is added to compositeDisposable so it ends with the activity's
            // disposables.
            btnLogin.setEnable(it)
        }.addTo(compositeDisposable)

        back.setOnClickListener { this.finish() }

        // Acts only in modes 2 and 3. Mode 1 leaves the button invisible, and a click there does
        // nothing.
        tvForgetPwd.setOnClickListener {
            when (loginStyle) {
                2 -> {
                    Router.openPassword(this, 1)
                }
                3 -> {
                    Router.openMailPassword(this, 1)
                }
            }
        }

        // Shows the password hint while this field has focus, in mode 2 only.
        et_pwd.setOnFocusChangeListener(passwordFocusChangeListener)

        // Only modes 2 and 3 act. TYPE_FINISH_LOGIN lets onActivityResult finish this screen when
        // that request comes back with RESULT_OK.
        tvRegister.setOnClickListener {
            when (loginStyle) {
                2 -> {// 密码登录 注册
                    Router.openRegister(this, TYPE_FINISH_LOGIN)
                }
                3 -> {// 邮箱登录 注册
                    Router.openMailRegister(this, TYPE_FINISH_LOGIN)
                }
            }
        }

        // The agreement check runs before any field is read. The mobile has its spaces removed, so
        // "138 0013 8000" becomes "13800138000". The mail is not trimmed here, though tvSendCode
        // trims it.
        btnLogin.setOnClickListener {
            if (!tvAgree.isChecked) {
                showShortToast("请先勾选并同意未来拍刻《用户协议》和《隐私政策》")
                return@setOnClickListener
            }
            val mobile = etMobile.text.toString().replace(" ", "")
            val authCode = etAuthCode.text.toString()
            val pwd = et_pwd.text.toString()
            val mail = et_mail.text.toString()

            // The userFrom values are 4 for mobile code, 3 for password and 6 for mail code. Wx
            // uses 1. The success callbacks map these to the stored login style.
            when (loginStyle) {
                1 -> {
                    loginRequest(mobile, authCode, 4)
                }
                2 -> {
                    loginRequestWithMail(mobile, pwd, 3)
                }
                3 -> {
                    loginRequest(mail, authCode, 6)
                }
            }
        }
        // Needs the same agreement check, then starts Wx authorization only if the app is
        // installed.
        rl_Bottom.setOnClickListener {
            if (!tvAgree.isChecked) {
                showShortToast("请先勾选并同意未来拍刻《用户协议》和《隐私政策》")
                return@setOnClickListener
            }
            if (WxHelper.isWXAppInstalled()) {
                wxAuthRequest()
            } else {
                showShortToast(R.string.install_weixin)
            }
        }

        // Mode 1 opens the graphics check for a result, and the SMS code is sent only from
        // onActivityResult. Mode 3 sends the mail code directly. Mode 2 does nothing.
        tvSendCode.setOnClickListener {
            when (loginStyle) {
                1 -> {
                    val mobile = etMobile.text.toString().replace(" ", "")
                    if (mobile.verifyMobile()) {
                        startActivityForResult(Router.openWebGraphics(this, Constant.GRAPHICS_URL), TYPE_GRAPHICS_LOGIN)
                    } else {
                        showShortToast(R.string.verify_mobile)
                    }
                }
                3 -> {
                    val mail = et_mail.text.toString().trim()
                    if (mail.verifyMail()) {
                        sendAuthCodeRequestMail(mail)
                    } else {
                        showShortToast(R.string.verify_mail)
                    }
                }
            }
        }

        // Both toggles are relative: their target depends on the current mode, as changeLoginStyle
        // decides.
        tv_login_style_first.setOnClickListener { changeLoginStyle(1) }

        tv_login_style_second.setOnClickListener { changeLoginStyle(2) }
    }

    //切换登录方式
    private fun changeLoginStyle(postion: Int) {
        // Clearing all fields resets the validator to false for the new mode. cancel stops any
        // running send-code countdown, so it does not carry over.
        etMobile.setText("")
        etAuthCode.setText("")
        et_pwd.setText("")
        et_mail.setText("")
        tvSendCode.cancel()
        // Transition table: from 1, postion 1 gives 2 and postion 2 gives 3; from 2, it gives 1 or
        // 3; from 3, it gives 2 or 1. The labels set below name these same targets; in mode 2, for
        // example, the first toggle reads "手机号登录" and leads to mode 1.
        when (loginStyle) {
            1 -> { //当前为验证码登录
                when (postion) {
                    1 -> { //密码登录
                        loginStyle = 2
                    }
                    2 -> { //邮箱登录
                        loginStyle = 3
                    }
                }
            }
            2 -> { //当前为密码登录
                when (postion) {
                    1 -> { //验证码登录
                        loginStyle = 1
                    }
                    2 -> { //邮箱登录
                        loginStyle = 3
                    }
                }
            }
            3 -> { //当前为邮箱登录
                when (postion) {
                    1 -> { //密码登录
                        loginStyle = 2
                    }
                    2 -> { //验证码登录
                        loginStyle = 1
                    }
                }
            }
        }
        // Every branch sets every visibility, so the result does not depend on the previous mode.
        // Mode 2 leaves tv_hint_info.text alone, and passwordFocusChangeListener fills it.
        when (loginStyle) {
            1 -> {
                tv_login_style_word.text = "手机号登录"
                tvRegister.visibility = View.INVISIBLE
                tv_login_style_first.text = "密码登录"
                tv_login_style_second.text = "邮箱登录"
                rl_pwd_input.visibility = View.GONE
                rl_code_input.visibility = View.VISIBLE
                ly_mail_input.visibility = View.GONE
                ly_phone_input.visibility = View.VISIBLE
                tv_hint_info.visibility = View.VISIBLE
                tvForgetPwd.visibility = View.INVISIBLE
                tv_hint_info.text="未注册的手机号验证通过后将自动注册"
            }
            2 -> {
                tv_login_style_word.text = "密码登录"
                tvRegister.visibility = View.VISIBLE
                tv_login_style_first.text = "手机号登录"
                tv_login_style_second.text = "邮箱登录"
                rl_pwd_input.visibility = View.VISIBLE
                rl_code_input.visibility = View.GONE
                ly_mail_input.visibility = View.GONE
                ly_phone_input.visibility = View.VISIBLE
                tvForgetPwd.visibility = View.VISIBLE
                tv_hint_info.visibility = View.INVISIBLE
            }
            3 -> {
                tv_login_style_word.text = "邮箱登录"
                tvRegister.visibility = View.INVISIBLE
                tv_login_style_first.text = "密码登录"
                tv_login_style_second.text = "手机号登录"
                rl_pwd_input.visibility = View.GONE
                rl_code_input.visibility = View.VISIBLE
                ly_mail_input.visibility = View.VISIBLE
                ly_phone_input.visibility = View.GONE
                tv_hint_info.visibility = View.VISIBLE
                tvForgetPwd.visibility = View.INVISIBLE
                tv_hint_info.text = "未注册的邮箱验证通过后将自动注册"
            }
        }
    }

    /**
     * Needs the ticket and randstr from the graphics check. Nothing is sent and no dialog opens
     * when the network is unavailable. Success starts the tvSendCode countdown. An error shows the
     * server message, or the fallback text when there is none.
     */
    private fun sendAuthCodeRequest(mobile: String, ticket: String, randstr: String) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showShortToast(R.string.send_auth_code_failure)
            return
        }

        loadingDialog.show()
        Server.getCode(mobile, ticket, randstr, 3,
                onSuc = {
                    loadingDialog.dismiss()
                    showShortToast(R.string.send_auth_code_success)
                    tvSendCode.start()
                },
                onError = {
                    loadingDialog.dismiss()
                    showShortToast(it.message ?: getString(R.string.send_auth_code_failure))
                }
        )
    }

    /**
     * Same flow as sendAuthCodeRequest, but without ticket or randstr, so it can be called
     * straight from the click handler.
     */
    private fun sendAuthCodeRequestMail( mail: String) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showShortToast(R.string.send_auth_code_failure)
            return
        }

        loadingDialog.show()
        Server.sendEmailCode(mail, 1,
                onSuc = {
                    loadingDialog.dismiss()
                    showShortToast(R.string.send_auth_code_success)
                    tvSendCode.start()
                },
                onError = {
                    loadingDialog.dismiss()
                    showShortToast(it.message ?: getString(R.string.send_auth_code_failure))
                }
        )
    }

    /**
     * The listener is set in a single shared slot on WxHelper, right after the request starts.
     * Each outcome clears the slot, which drops its reference to this activity. On success the
     * returned code is passed to loginRequest with an empty mobile and userFrom 1.
     */
    private fun wxAuthRequest() {
        WxHelper.wxAuthRequest()
        WxHelper.onWxAuthListener = object : WxHelper.OnWxAuthListener {
            override fun onSuccess(code: String) {
                WxHelper.onWxAuthListener = null
                loginRequest("", code, 1)
            }

            override fun onCancel() {
                showShortToast("授权取消")
                WxHelper.onWxAuthListener = null
            }

            override fun onFailure() {
                showShortToast("授权失败")
                WxHelper.onWxAuthListener = null
            }
        }
    }

    /**
     * Supplies this page's tracking properties from SensorReport.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        return SensorReport.createLoginPageProperties()
    }

    /**
     * Used for password login with the mobile number. The password is AES-encrypted with a fixed
     * key and IV before sending. Success stores login style 2 and the show-update-password flag.
     * An error with code 1003 closes the dialog without a toast.
     */
    private fun loginRequestWithMail(mail: String, password: String, userFrom: Int) {
        loadingDialog.show()
        Server.loginRequest("", mail,
                user_pwd = password.aesEncrypt("<aes-key>", "<aes-iv>"),
                user_from = userFrom,
                onSuc = {
                    KeyStore.saveLoginStyle(2)

                    loadingDialog.dismiss()
                    KeyStore.saveIsShowUpdatePwd(true)
                    showShortToast("登录成功")
                    UserManager.saveToken(it.token)
                    UserManager.saveUser(it)
                    Foundation.token = it.token ?: ""
                    SensorReport.setLoginCommonProperity()
                    AppManager.finishAllActivity()
                    Router.openHomePage(this)
                },
                onError = {
                    loadingDialog.dismiss()
                    if (it.code != 1003) {
                        showShortToast(it.message!!)
                    }
                }
        )
    }

    /**
     * Sends an encrypted empty password together with the code. On success it stores a login
     * style: userFrom 1 becomes 4, 4 becomes 1 and 6 becomes 3.
     */
    private fun loginRequest(mobile: String, code: String, userFrom: Int) {
        loadingDialog.show()
        Server.loginRequest(code, mobile,
                user_pwd = "".aesEncrypt("<aes-key>", "<aes-iv>"),
                user_from = userFrom, onSuc = {
            loadingDialog.dismiss()
            when (userFrom) {
                1 -> {
                    KeyStore.saveLoginStyle(4)//4:微信登录
                }
                4 -> {
                    KeyStore.saveLoginStyle(1)//1:手机号登录
                }
                6 -> {
                    KeyStore.saveLoginStyle(3)//3:邮箱登录
                }
            }
            if (userFrom == 1 && "0" != it.bind_mobile) {
                //微信登录，跳转绑定手机号页面
                Router.openBindMobile(this, it.token!!)
                // Wx login whose bind_mobile is not "0" opens mobile binding with the token and
                // closes this screen. It saves no token or user and does not finish other
                // activities.
                finish()
            } else {
                // Only mobile code login sets the show-update-password flag.
                if (userFrom == 4) {
                    KeyStore.saveIsShowUpdatePwd(true)
                }
                showShortToast("登录成功")
                UserManager.saveToken(it.token)
                UserManager.saveUser(it)
                Foundation.token = it.token ?: ""
                SensorReport.setLoginCommonProperity()
                AppManager.finishAllActivity()
                Router.openHomePage(this)
            }
        }, onError = {
            loadingDialog.dismiss()
            if (it.code != 1003) {
                showShortToast(it.message!!)
            }
        })
    }

    /**
     * Runs both checks, so one result can only match one request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TYPE_FINISH_LOGIN && resultCode == Activity.RESULT_OK) {
            finish()
        }

        // Missing extras become "", so a result without isSuccess "0" is ignored. The field is
        // read and checked again, since it may have changed while the check page was open.
        if (TYPE_GRAPHICS_LOGIN == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val ticket = data.extras?.getString("ticket") ?: ""
            val randstr = data.extras?.getString("randstr") ?: ""
            val status = data.extras?.getString("isSuccess") ?: ""
            if (status != "0") {
                return
            }
            when (loginStyle) {
                1 -> {
                    val mobile = etMobile.text.toString().replace(" ", "")
                    if (mobile.verifyMobile()) {
                        sendAuthCodeRequest(mobile, ticket, randstr)
                    } else {
                        showShortToast(R.string.verify_mobile)
                    }
                }
                3 -> {
                    val mail = et_mail.text.toString().trim()
                    if (mail.verifyMail()) {
                        sendAuthCodeRequestMail(mail)
                    } else {
                        showShortToast(R.string.verify_mail)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    private fun createPwdRegex(): Regex = Regex(PWD_PATTERN)

    private fun createProtocolDialog(): ProtocolDialog = ProtocolDialog()

    /**
     * While the password field has focus the password rule shows under it.
     */
    private val passwordFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (loginStyle != 2) return@OnFocusChangeListener
        // The text is reset on each focus change because modes 1 and 3 write their own hints into
        // the same view. INVISIBLE keeps the hint's layout space.
        tv_hint_info.text = PWD_HINT
        tv_hint_info.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        /**
         * The two request codes must differ so that onActivityResult can tell a registration
         * result from a graphics check result.
         */
        const val TYPE_FINISH_LOGIN = 1234
        const val TYPE_GRAPHICS_LOGIN = 5678

        /**
         * Passwords: 6 to 16 letters or digits (login, register, reset).
         */
        const val PWD_PATTERN = "^[A-Za-z0-9]{6,16}$"
        /**
         * Describes PWD_PATTERN in words; change the two together.
         */
        const val PWD_HINT = "密码为6-16位字母或数字"
    }
}
