/*
 * Binds a mobile number to the account identified by a token passed in the launching intent. Input
 * changes enable the bind button. Tapping send code opens a graphic verification page, and a
 * passing result requests an SMS code using the returned ticket. Tapping bind submits the number,
 * token and code, and on success stores the returned user and opens the home page. The mobile,
 * authCode and token fields hold what was read at the last tap or at launch, and both requests use
 * them.
 */
package com.garlenia.jper.ui.login

import android.app.Activity
import android.content.Intent
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.constants.Constant
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.AppManager
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.utils.verifyMobile
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_bind_mobile.*

class BindMobileActivity: BaseActivity(){

    companion object {
        const val KEY_BIND_TOKEN = "key_bind_token"
    }

    private var mobile = ""
    private var authCode = ""
    private var token = ""

    private val loadingDialog by lazy { LoadingDialog(this) }
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_mobile
    }

    override fun init() {
        // A missing extra leaves token empty, and the empty value is still sent in both requests.
        token = intent.getStringExtra(KEY_BIND_TOKEN)?:""

        // Emits only once both fields have emitted, recomputing on every edit of either; for
        // example a valid number with an empty code yields false and disables the button.
        Observables.combineLatest(etMobile.textChanges(), etAuthCode.textChanges()){
            mobile, authCode ->
            (mobile.verifyMobile() && (authCode.length > 0))
        }.subscribe{
            btnBind.setEnable(it)
        }.addTo(compositeDisposable)

        initEvent()
    }

    private fun initEvent() {
        tvSendCode.setOnClickListener {
            // The number is captured here, so sendBindAuthCodeRequest later uses this value even
            // if the field is edited during verification.
            mobile = etMobile.text.toString()
            if(mobile.verifyMobile()){
                 // The request code must match the one checked in onActivityResult, or the
                 // verification result is ignored.
                 startActivityForResult(Router.openWebGraphics(this, Constant.GRAPHICS_URL), LoginActivity.TYPE_GRAPHICS_LOGIN)
            }else{
                showShortToast(this, R.string.verify_mobile)
            }
        }
        btnBind.setOnClickListener {
            // Both fields are read again at tap time, so the bind request uses the current text
            // rather than the values from the send-code step.
            mobile = etMobile.text.toString()
            authCode = etAuthCode.text.toString()
            bindRequest()
        }
    }

    // Result of the graphic verification page: "isSuccess" of "0" means passed
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (LoginActivity.TYPE_GRAPHICS_LOGIN == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val ticket = it.extras?.getString("ticket") ?: ""
                val randomStr = it.extras?.getString("randstr") ?: ""
                val isSuccess = it.extras?.getString("isSuccess") ?: ""
                // A missing "isSuccess" extra becomes the empty string and is treated as a cancel,
                // the same as any value other than "0".
                val isCancel = (isSuccess != "0")
                if (isCancel) {
                    return
                } else {
                    sendBindAuthCodeRequest(ticket, randomStr)
                }
            }
        }
    }

    private fun sendBindAuthCodeRequest(ticket: String, randomStr: String){
        loadingDialog.show()
        Server.sendBindAuthCodeRequest(mobile, token, ticket, randomStr, {
            loadingDialog.dismiss()
            showShortToast(this, R.string.send_auth_code_success)
            tvSendCode.start()
        }, {
            loadingDialog.dismiss()
            showShortToast(this, R.string.send_auth_code_failure)
        })
    }

    private fun bindRequest(){
        loadingDialog.show()
        Server.mobileBindRequest(mobile, token, authCode, {user ->
            loadingDialog.dismiss()
            showShortToast(this, "绑定手机成功")
            // A null token from the server is stored in Foundation as the empty string.
            UserManager.saveToken(user.token)
            UserManager.saveUser(user)
            Foundation.token = user.token?:""
            SensorReport.setLoginCommonProperity()
            // The activities are finished before the home page is opened from this context.
            AppManager.finishAllActivity()
            Router.openHomePage(this)

        }, {
            loadingDialog.dismiss()
            // An error with no message shows an empty toast.
            showShortToast(this, it.message ?: "")

        })
    }
}
