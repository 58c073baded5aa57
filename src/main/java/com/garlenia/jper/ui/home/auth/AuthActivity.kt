/*
 * Collects a personal or company certification form, keeps one CertBean in step with the text
 * fields and uploaded photos, and submits it to one of two server endpoints. init reads the type
 * and any prefilled CertBean from the intent extras, fills the views, and then wires up validation
 * and click handlers. Each text change copies the fields into certInfo and re-runs verifyParams to
 * enable the submit button. Each photo slot opens a picker with a CODE_* request code; the picked
 * file is uploaded and loadImage stores the returned URL. The SMS code is sent only after the
 * graphic captcha page reports success through onActivityResult.
 */
package com.garlenia.jper.ui.home.auth

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.selnovan.jinux.baselibaray.image.loadImage
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.CertBean
import com.garlenia.base.appserver.server.bean.IndustryBean
import com.garlenia.base.appserver.server.upload.UploadManager
import com.garlenia.base.appserver.server.upload.UploadType
import com.garlenia.base.constants.Constant
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.ui.login.LoginActivity
import com.garlenia.jper.utils.LogUtils
import com.garlenia.jper.utils.verifyMobile
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.sunchen.netbus.utils.NetworkUtils

import io.reactivex.Observable
import io.reactivex.functions.Function8
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_auth.*

class AuthActivity : BaseActivity() {
    // Chooses the title, the visible business section, the required fields and the submit
    // endpoint; stays TYPE_PERSON when the extra is absent.
    private var type: Int = TYPE_PERSON
    // Filled only by getIndustryList. While it is empty, tapping the industry row retries the load
    // instead of opening the dialog.
    private var industryList = mutableListOf<IndustryBean>()
    // Index 0 is the personal endpoint and index 1 the company one; submitCertInfo picks between
    // them by type.
    private val authUrls = listOf(
        "?service=App.User_Cert.Personal",
        "?service=App.User_Cert.Company"
    )
    // The single form state read and written by formVerify, loadImage and setupIndustry, and sent
    // as a whole by submitCertInfo.
    private lateinit var certInfo: CertBean
    // Lazy, so the dialog is built on its first show; the upload listener and the server callbacks
    // share this one instance.
    internal val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }
    var phone = ""

    companion object {
        const val KEY_AUTH_TYPE = "auth_type"
        const val KEY_AUTH_INFO = "auth_info"

        const val TYPE_PERSON = 1
        const val TYPE_COMPANY = 2

        /**
         * These request codes also select the photo slot in loadImage, so they must stay distinct
         * from LoginActivity.TYPE_GRAPHICS_LOGIN.
         */
        const val CODE_HEAD_PORTRAIT = 16
        const val CODE_OFFICIAL_LETTER = 17
        const val CODE_BUSINESS_LICENSE = 18
        const val CODE_ID_CARD_FRONT = 19
        const val CODE_ID_CARD_BACK = 20
        const val CODE_OTHER = 21
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth
    }

    override fun init() {
        intent?.extras?.let {
            type = it.getInt(KEY_AUTH_TYPE, TYPE_PERSON)
            // A missing parcel falls back to a new CertBean; updateUI prefills only when certName
            // is non-empty.
            certInfo = it.getParcelable(KEY_AUTH_INFO) ?: CertBean()
        }
        titleBar.setTitle(if (type == TYPE_COMPANY) "企业认证" else "个人认证")
        businessLayout.visibility = if (type == TYPE_COMPANY) View.VISIBLE else View.GONE

        // For companies the industry list is fetched up front, and the protocol line is hidden
        // because verifyParams does not require the checkbox for this type.
        if (type == TYPE_COMPANY) {
            getIndustryList()
            protocolLine.visibility = View.INVISIBLE
        }

        // updateUI must run before formVerify. The text streams emit the current field text on
        // subscription and overwrite certInfo, so prefilled values that were not yet written into
        // the views would be replaced with blanks.
        updateUI()

        formVerify()

        initEvent()
    }

    private fun formVerify() {
        // combineLatest emits only after all eight sources have emitted once; since each emits its
        // current state on subscription, the button state is computed at once. Each emission
        // rewrites all seven text fields of certInfo, while the checkbox value is not stored and
        // verifyParams reads cbProtocol directly.
        Observable.combineLatest(
            etCertName.textChanges(),
            etCertRealName.textChanges(),
            etCertMobile.textChanges(),
            etCertCaptcha.textChanges(),
            etCertIdCard.textChanges(),
            etCertBankName.textChanges(),
            etCertBankNo.textChanges(),
            cbProtocol.checkedChanges(),
            Function8<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean> { name, realName, mobile, captcha, idCard, bankName, bankNo, protocol ->
                LogUtils.d("name:$name,realName=$realName,mobile=$mobile")
                certInfo.certName = name.toString()
                certInfo.certRealName = realName.toString()
                certInfo.certMobile = mobile.toString()
                certInfo.captcha = captcha.toString()
                certInfo.certIdCard = idCard.toString()
                certInfo.certBankName = bankName.toString()
                certInfo.certBankNo = bankNo.toString()
                verifyParams()
            }
        ).subscribe {
            submit.setEnable(it)
        }.addTo(compositeDisposable)
    }

    // The bank name, bank number and certOther are never required. For example, a person with
    // every field filled but the box unchecked gets false, while a company with the same fields
    // still needs an industry id, licence and letter.
    private fun verifyParams(): Boolean {
        val flag = certInfo.certMobile.verifyMobile() &&
                certInfo.certName.isNotEmpty() &&
                certInfo.certRealName.isNotEmpty() &&
                certInfo.captcha.isNotEmpty() &&
                certInfo.certIdCard.isNotEmpty() &&
                certInfo.certAvatar.isNotEmpty() &&
                certInfo.certIdCardFront.isNotEmpty() &&
                certInfo.certIdCardBack.isNotEmpty()
        return if (type == TYPE_COMPANY) {
            flag &&
                    certInfo.certIndustrId.isNotEmpty() &&
                    certInfo.certLicence.isNotEmpty() &&
                    certInfo.certLetter.isNotEmpty()
        } else {
            flag && cbProtocol.isChecked
        }
    }

    // Photo uploads change certInfo without any text or checkbox event, so the button state is
    // recomputed here after each upload.
    internal fun verifyPictureParams() {
        submit.setEnable(verifyParams())
    }

    private fun initEvent() {
        titleBar.setOnLeftClick {
            finish()
        }

        tvAuthProtocol.setOnClickListener {
            Router.openWebShow(this, Constant.AUTH_PROTOCOL, "个人认证协议")
        }

        submit.setOnClickListener {
            submitCertInfo()
        }

        officialLetterEntrance.setOnClickListener {
            Router.openThirdBrowser(this, Constant.OFFICIAL_LETTER)
        }

        tvSendAuthCode.setOnClickListener {
            // The captcha page opens only for a valid number; the SMS itself is sent later from
            // onActivityResult.
            if (etCertMobile.text.toString().verifyMobile()) {
                // graphic captcha page, its result is handled in onActivityResult
                startActivityForResult(
                    Router.openWebGraphics(this, Constant.GRAPHICS_URL),
                    LoginActivity.TYPE_GRAPHICS_LOGIN
                )
            } else {
                showShortToast(R.string.verify_mobile)
            }
        }

        headPortraitLayout.setOnClickListener {
            Router.openAuthPhoto(this, CODE_HEAD_PORTRAIT)
        }
        industryLayout.setOnClickListener {
            // An empty list means the earlier load has not finished or failed, so this tap
            // reloads; a later tap shows the dialog.
            if (industryList.isEmpty()) {
                getIndustryList()
            } else {
                showIndustryDialog()
            }
        }

        officialLetterLayout.setOnClickListener {
            Router.openAuthPhoto(this, CODE_OFFICIAL_LETTER)
        }

        businessLicenseLayout.setOnClickListener {
            Router.openAuthPhoto(this, CODE_BUSINESS_LICENSE)
        }

        idCardFrontLayout.setOnClickListener {
            Router.openAuthPhoto(this, CODE_ID_CARD_FRONT)
        }

        idCardBackLayout.setOnClickListener {
            Router.openAuthPhoto(this, CODE_ID_CARD_BACK)
        }

        otherLayout.setOnClickListener {
            Router.openAuthPhoto(this, CODE_OTHER)
        }
    }

    // Stored URLs are passed as both path and urlPath, so certInfo keeps the same values. Empty
    // photo paths are skipped by loadImage, which leaves the slot placeholder visible.
    private fun updateUI() {
        if (certInfo.certName.isNotEmpty()) {
            etCertName.setText(certInfo.certName)
            loadImage(CODE_HEAD_PORTRAIT, certInfo.certAvatar)
            if (type == TYPE_COMPANY) {
                loadImage(CODE_OFFICIAL_LETTER, certInfo.certLetter)
                loadImage(CODE_BUSINESS_LICENSE, certInfo.certLicence)

                setupIndustry(certInfo.certIndustrId, certInfo.certIndustrName)
            }

            etCertRealName.setText(certInfo.certRealName)
            etCertMobile.setText(certInfo.certMobile)
            etCertIdCard.setText(certInfo.certIdCard)
            loadImage(CODE_ID_CARD_FRONT, certInfo.certIdCardFront)
            loadImage(CODE_ID_CARD_BACK, certInfo.certIdCardBack)

            etCertBankName.setText(certInfo.certBankName)
            etCertBankNo.setText(certInfo.certBankNo)
            loadImage(CODE_OTHER, certInfo.certOther)
        }
    }

    // Only the id goes back into certInfo; the name is shown in the view alone.
    private fun setupIndustry(industryId: String, industryName: String) {
        tvIndustryName.text = industryName
        tvIndustryName.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        certInfo.certIndustrId = industryId
    }

    private fun submitCertInfo() {
        loadingDialog.show()
        // Any type other than TYPE_PERSON uses the company endpoint.
        val url = if (type == TYPE_PERSON) authUrls[0] else authUrls[1]
        // The loading dialog is dismissed in both callbacks. Success also returns RESULT_OK to the
        // caller and closes the screen.
        Server.authSubmit(url, certInfo, {
            UserManager.isNeedUpdateUser = true
            loadingDialog.dismiss()
            showShortToast(R.string.submit_success)
            setResult(Activity.RESULT_OK)
            finish()
        }, {
            loadingDialog.dismiss()
            // The server message is shown when present, otherwise the generic failure string.
            showShortToast(it.message ?: getString(R.string.submit_failure))
        })
    }

    private fun showIndustryDialog() {
        val list = mutableListOf<String>()
        for (i in industryList) {
            list.add(i.industr_name)
        }
        // Items are added in industryList order, so the tapped index which maps straight back to
        // the same IndustryBean.
        AlertDialog.Builder(this)
            .setTitle("机构类型")
            .setItems(list.toTypedArray()) { dialog, which ->
                val info = industryList[which]
                setupIndustry(info.industr_id, info.industr_name)
            }
            .create()
            .show()
    }

    private fun getIndustryList() {
        // The list contents are replaced on success; on failure the list is left as it was, so a
        // later tap on the industry row retries.
        Server.getIndustryList({
            industryList.clear()
            industryList.addAll(it)
        }, {
            showShortToast("获取机构类型失败，请检查网络")
        })
    }

    private fun sendCertMobileCaptcha(ticket: String, randStr: String) {
        // Reads the number from the field at send time, so an edit made after the captcha is what
        // gets used.
        val phone = etCertMobile.text.toString()
        loadingDialog.show()
        Server.sendCertMobileCaptcha(phone, ticket, randStr, {
            loadingDialog.dismiss()
            showShortToast(R.string.send_auth_code_success)
            tvSendAuthCode.start()
        }, {
            loadingDialog.dismiss()
            showShortToast(it.msg ?: getString(R.string.send_auth_code_failure))
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        tvSendAuthCode?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // LoginActivity.TYPE_GRAPHICS_LOGIN is the graphic captcha page. Any other OK result is
            // treated as a photo pick whose requestCode is one of the CODE_* slot values.
            if (LoginActivity.TYPE_GRAPHICS_LOGIN == requestCode) {
                data?.let {
                    val ticket = it.extras?.getString("ticket") ?: ""
                    val randstr = it.extras?.getString("randstr") ?: ""
                    val isSuccess = it.extras?.getString("isSuccess") ?: ""
                    // The SMS is sent only when isSuccess is "0"; missing extras become empty
                    // strings and nothing is sent.
                    if (isSuccess == "0") {
                        sendCertMobileCaptcha(ticket, randstr)
                    }
                }
            } else {
                // The picker returns a MediaItem under "key_photo"; the requestCode that started
                // it names the slot to fill.
                data?.extras?.getParcelable<MediaItem>("key_photo")?.let {
                    uploadPicture(requestCode, it.path!!)
                }
            }
        }
    }

    // path is what gets displayed and urlPath is what gets stored. During prefill both are the
    // stored URL; after an upload, path is the local file and urlPath is the server URL. An empty
    // path returns early and leaves certInfo unchanged. The when has no else branch, so a code
    // outside 16..21 does nothing.
    internal fun loadImage(code: Int, path: String, urlPath: String = path) {
        if (path.isEmpty()) {
            return
        }
        when (code) {
            CODE_HEAD_PORTRAIT -> {
                tvHeadPortrait.visibility = View.GONE
                ivHeadPortrait.loadImage(path)
                certInfo.certAvatar = urlPath
            }
            CODE_OFFICIAL_LETTER -> {
                tvOfficialLetter.visibility = View.GONE
                ivOfficialLetter.loadImage(path)
                certInfo.certLetter = urlPath
            }
            CODE_BUSINESS_LICENSE -> {
                tvBusinessLicense.visibility = View.GONE
                ivBusinessLicense.loadImage(path)
                certInfo.certLicence = urlPath
            }
            CODE_ID_CARD_FRONT -> {
                tvIdCardFront.visibility = View.GONE
                ivIdCardFront.loadImage(path)
                certInfo.certIdCardFront = urlPath
            }
            CODE_ID_CARD_BACK -> {
                tvIdCardBack.visibility = View.GONE
                ivIdCardBack.loadImage(path)
                certInfo.certIdCardBack = urlPath
            }
            CODE_OTHER -> {
                tvOther.visibility = View.GONE
                ivOther.loadImage(path)
                certInfo.certOther = urlPath
            }
        }
    }

    private fun uploadPicture(requestCode: Int, path: String) {
        // Checks the network before starting, so no loading dialog is shown when offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            showShortToast("上传图片失败，请检查网络")
            return
        }
        // The extension comes from the text after the last dot, so "/sdcard/a.jpg" gives "jpg"; a
        // path with no dot yields the whole path.
        UploadManager.uploadFile(path.substringAfterLast("."), UploadType.TYPE_CERT, path, object :
            UploadManager.UploadListener {
            override fun onUploadStart() {
                loadingDialog.show()
            }

            override fun onUploadProgress(progress: Long, total: Long) {
            }

            override fun onUploadSuccess(urlPath: String) {
                // View updates are posted to the UI thread whatever thread the listener is called
                // on.
                runOnUiThread {
                    showShortToast(R.string.upload_success)
                    loadingDialog.dismiss()
                    // loadImage runs before verifyPictureParams so the new URL counts toward
                    // enabling submit.
                    loadImage(requestCode, path, urlPath)
                    verifyPictureParams()
                }
            }

            override fun onUploadFailure(errorMsg: String?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    showShortToast(R.string.upload_failure)
                }
            }
        })
    }

}
