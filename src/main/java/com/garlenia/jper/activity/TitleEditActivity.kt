/*
 * Edits a title and an optional subtitle passed in as intent extras, and returns both as a result.
 * The subtitle area is made visible only when the caller sets the show flag. Back cancels, and
 * confirm sends both texts back.
 */
package com.garlenia.jper.activity

import android.content.Intent
import android.view.View
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import kotlinx.android.synthetic.main.activity_title_edit.*

class TitleEditActivity : BaseActivity() {

    // The same keys name both the incoming extras and the returned ones, so callers read results
    // with the keys they sent.
    companion object {
        var INTENT_EXTRA_TITLE = "title"
            private set
        var INTENT_EXTRA_SHOW_SUBTITLE = "isShowSubtitle"
            private set
        var INTENT_EXTRA_SUBTITLE = "subtitle"
            private set
    }

    override fun getLayoutId() = R.layout.activity_title_edit

    override fun init() {
        val isShowSubtitle = intent.getBooleanExtra(INTENT_EXTRA_SHOW_SUBTITLE, false)
        if (isShowSubtitle) {
            subtitle_layout!!.visibility = View.VISIBLE
        }
        val title = intent.getStringExtra(INTENT_EXTRA_TITLE)
        val subtitleText = intent.getStringExtra(INTENT_EXTRA_SUBTITLE)
        if (title != null) {
            titleView.setText(title)
            // Places the cursor after the prefilled text.
            titleView.setSelection(title.length)
        }
        if (subtitleText != null) {
            subtitle!!.setText(subtitleText)
            subtitle!!.setSelection(subtitleText.length)
        }
        back.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        confirm.setOnClickListener {
            val intent = Intent()
            intent.putExtra(INTENT_EXTRA_TITLE, titleView!!.text.toString())
            // The subtitle is returned even when its field was never shown.
            intent.putExtra(INTENT_EXTRA_SUBTITLE, subtitle!!.text.toString())
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
