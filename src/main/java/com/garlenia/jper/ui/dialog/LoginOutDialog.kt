/*
 * Asks the user to confirm account cancellation. The text in tv_conter is restyled: the agreement
 * title becomes a blue clickable link to the cancellation agreement page, and two warning phrases
 * are coloured red with click handlers that do nothing. The confirm button forwards to the OnClick
 * callback set through setOnclickViod. The cancel button dismisses the dialog.
 */
package com.garlenia.jper.ui.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.base.constants.Constant
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.utils.ClickSpan

class LoginOutDialog : AppBaseDialogFragment() {
    override fun initView(v: View) {
        showBottomEnable = false
        isCancelOnTouchOutSide = false
        showAtLeftEnable = true
        // The spans are placed by searching this layout text, so each phrase below must appear in
        // it exactly as written.
        val content = v.findViewById<TextView>(R.id.tv_conter).getText().toString()
        val 用户注销协议 = "《用户注销协议》"
        val 不是退出登录 = "不是退出登录"
        val 不可找回 = "不可找回"

        // indexOf gives -1 for a missing phrase, and SpannableString rejects a negative start with
        // an exception. The title has 8 characters, so its span covers index to index + 8.
        var 用户注销协议index = content.indexOf(用户注销协议)
        var 不是退出登录Index = content.indexOf(不是退出登录)
        var 不可找回Index = content.indexOf(不可找回)
        var textView = v.findViewById<TextView>(R.id.tv_conter)

        var style = SpannableString(content)

        //设置文本点击
        style.setSpan(
            ClickSpan(
                ContextCompat.getColor(v.context, R.color.color_0091FF),
                {
                  Router.openWebShow(v.context, Constant.LOGIN_OUT_URL, "")
                }
            ),
            用户注销协议index,
            用户注销协议index + 用户注销协议.length,
            (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        )
        //设置文本点击
        style.setSpan(
            ClickSpan(
                ContextCompat.getColor(v.context, R.color.color_F46460),
                {
                }
            ),
            不是退出登录Index,
            不是退出登录Index + 不是退出登录.length,
            (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        )
        //设置文本点击
        style.setSpan(
            ClickSpan(
                ContextCompat.getColor(v.context, R.color.color_F46460),
                {
                }
            ),
            不可找回Index,
            不可找回Index + 不可找回.length,
            (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        )
        // LinkMovementMethod lets the ClickSpans receive taps; the transparent highlight stops a
        // coloured box from appearing behind pressed text.
        v.findViewById<TextView>(R.id.tv_conter).movementMethod=LinkMovementMethod.getInstance()
        v.findViewById<TextView>(R.id.tv_conter).setHighlightColor(Color.TRANSPARENT)

        v.findViewById<TextView>(R.id.tv_sure_login_out).setOnClickListener {
            // Does not dismiss the dialog; closing after confirmation is left to the callback.
            // Nothing happens if no callback was set.
            onClick?.onSure()
        }
        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // Assigned last; textView is the same tv_conter view whose text was read above.
        textView.text = style
    }

    override fun initParams() {
        animStyle = R.style.aaialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_loginout_layou
    }

    var onClick: OnClick? = null
    fun setOnclickViod(onClick: OnClick) {
        this.onClick = onClick
    }

    interface OnClick {
        fun onSure()
    }


}
