/*
 * Lets the user write feedback and send it with a contact number, prefilled from the logged-in
 * user's mobile or left empty. A text-change stream keeps the character counter and the submit
 * button's enabled state in step with the content. The submit click sends the trimmed content and
 * phone to Server.feedbackRequest behind a loading dialog, and closes the page on success or shows
 * the error message on failure.
 */
package com.garlenia.jper.ui.setting

import android.widget.EditText
import android.widget.TextView
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.view.AppButton
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo

/**
 * Send feedback: the text (up to MAX_LENGTH characters) and a contact number, prefilled with the
 * user's mobile.
 */
class FeedbackActivity : BaseActivity() {

    companion object {
        const val MAX_LENGTH = 200
    }

    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun init() {
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick { finish() }
        val etContent = findViewById<EditText>(R.id.etContent)
        val etPhone = findViewById<EditText>(R.id.etPhone)
        etPhone.setText(UserManager.user?.user_mobile ?: "")

        // textChanges emits the current text on subscribe, so the counter and the disabled button
        // are right before any typing. Whitespace-only content keeps the button off, while the
        // counter counts every character, spaces included.
        etContent.textChanges().subscribe {
            findViewById<TextView>(R.id.tvCount).text = "${it.length}/$MAX_LENGTH"
            findViewById<AppButton>(R.id.btnSubmit).setEnable(it.trim().isNotEmpty())
        }.addTo(compositeDisposable)

        findViewById<AppButton>(R.id.btnSubmit).setOnClickListener {
            val content = etContent.text.toString().trim()
            if (content.isEmpty()) {
                showShortToast("请输入反馈内容")
                return@setOnClickListener
            }
            loadingDialog.show()
            Server.feedbackRequest(content, etPhone.text.toString().trim(), {
                loadingDialog.dismiss()
                showShortToast("感谢您的反馈")
                finish()
            }, {
                loadingDialog.dismiss()
                showShortToast(it.message ?: "提交失败")
            })
        }
    }
}
