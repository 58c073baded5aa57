/*
 * Shows the user's certification result. On start it fetches the current cert record from Server,
 * keeps it in certInfo and fills the name, type, status colours and texts from it. A loading
 * dialog is posted before the request and dismissed half a second after either callback. The
 * resubmit button reopens the authentication flow with the stored record under REQUEST_CODE, and a
 * RESULT_OK reply to that request closes this screen.
 */
package com.garlenia.jper.ui.home.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.CertBean
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.view.AppButton

class AuthResultActivity: BaseActivity() {
    companion object {
        /**
         * Request code passed to Router.openAuthentication; onActivityResult finishes only for
         * this code.
         */
        const val REQUEST_CODE = 1
    }

    /**
     * Stays null until the fetch succeeds, so resubmit taps while loading or after a failed fetch
     * do nothing.
     */
    private var certInfo: CertBean? = null

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_result
    }

    override fun init() {
        // Raised on every init of this screen, before the fetch starts.
        UserManager.isNeedUpdateUser = true
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick {
            finish()
        }

        findViewById<AppButton>(R.id.resubmit).setOnClickListener {
            if (certInfo != null) {
                // Maps certType "1" to 1 and every other value to 2, so "2" gives 2.
                val type = if (certInfo!!.certType == "1") 1 else 2
                Router.openAuthentication(this, type, certInfo, REQUEST_CODE)
            }
        }

        getCertInfo()
    }

    private fun getCertInfo() {
        showLoading()
        Server.getCertInfo(
            {
                hideLoading()
                certInfo = it
                updateUI(it)
            },
            {
                // On failure only the dialog goes away; certInfo stays null and the views keep
                // their layout defaults.
                hideLoading()
            }
        )
    }

    private fun showLoading() {
        // Posting queues the show on the main thread instead of running it inside init.
        window.decorView.post {
            loadingDialog.show()
        }
    }

    private fun hideLoading() {
        // The 500 ms delay keeps the dialog up that long after the reply. Because this is queued
        // after the posted show, even a very fast reply cannot dismiss the dialog before it
        // appears.
        window.decorView.postDelayed({
            loadingDialog.dismiss()
        }, 500)
    }

    private fun updateUI(cert: CertBean) {
        findViewById<TextView>(R.id.tvCertName).text = cert.certName
        // Uses the same "1" test as the resubmit mapping, so every other type shows the second
        // label.
        findViewById<TextView>(R.id.tvCertType).text = if (cert.certType == "1") "个人" else "企业"
        // These three texts are set for every status. A status other than "0", "1" or "2" leaves
        // the dots, button and result texts as the layout defines them.
        findViewById<TextView>(R.id.tvCertInfo).text = "上传完毕"

        // 0:审查中 1:通过 2：驳回
        if (cert.certStatus == "0") {
            // 待审核需要橙色
            findViewById<View>(R.id.dotCertName).setBackgroundColor(ContextCompat.getColor(this, R.color.color_F5A623))
            findViewById<View>(R.id.dotCertType).setBackgroundColor(ContextCompat.getColor(this, R.color.color_F5A623))
            findViewById<View>(R.id.dotCertInfo).setBackgroundColor(ContextCompat.getColor(this, R.color.color_F5A623))
            // The button is hidden while the record is under review, so resubmitting is offered
            // only for passed or rejected records.
            findViewById<AppButton>(R.id.resubmit).visibility = View.GONE
            findViewById<TextView>(R.id.tvAuthResult).text = "正在审核"
            findViewById<TextView>(R.id.tvDesc).text = "我们会在1-2个工作日内进行审核"
        } else if (cert.certStatus == "1") {
            // 已通过需要蓝色
            findViewById<View>(R.id.dotCertName).setBackgroundColor(ContextCompat.getColor(this, R.color.color_0091FF))
            findViewById<View>(R.id.dotCertType).setBackgroundColor(ContextCompat.getColor(this, R.color.color_0091FF))
            findViewById<View>(R.id.dotCertInfo).setBackgroundColor(ContextCompat.getColor(this, R.color.color_0091FF))
            findViewById<AppButton>(R.id.resubmit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAuthResult).text = "已通过"
            findViewById<TextView>(R.id.tvDesc).text = "可点击认证信息进行更新，更新后将重新进行认证审核"
        } else if (cert.certStatus == "2") {
            // 驳回需要红色
            findViewById<View>(R.id.dotCertName).setBackgroundColor(ContextCompat.getColor(this, R.color.color_D12D2B))
            findViewById<View>(R.id.dotCertType).setBackgroundColor(ContextCompat.getColor(this, R.color.color_D12D2B))
            findViewById<View>(R.id.dotCertInfo).setBackgroundColor(ContextCompat.getColor(this, R.color.color_D12D2B))
            findViewById<View>(R.id.dotCertReject).setBackgroundColor(ContextCompat.getColor(this, R.color.color_D12D2B))
            // Only the rejected branch reveals the reject card and fills it with certReason.
            findViewById<CardView>(R.id.cardRejectLayout).visibility = View.VISIBLE
            findViewById<AppButton>(R.id.resubmit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAuthResult).text = "认证驳回，请重新提交"
            findViewById<TextView>(R.id.tvDesc).text = "可点击认证信息进行资料更新"
            findViewById<TextView>(R.id.tvCertReject).text = cert.certReason
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled resubmit, keeps this screen open and does not
        // refetch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                finish()
            }
        }
    }
}
