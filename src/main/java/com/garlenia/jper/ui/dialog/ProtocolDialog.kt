/*
 * Shows the user-agreement and privacy consent text, turning the two named phrases inside it into
 * tappable links that open the matching web pages. Agreeing stores consent through KeyStore, runs
 * the app's web and sensor setup, then closes. Disagreeing only closes the dialog. Tapping outside
 * does not close it, so one of the two buttons must be used.
 */
package com.garlenia.jper.ui.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlenia.base.Foundation
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.base.constants.Constant
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.base.App
import com.garlenia.jper.utils.ClickSpan

class ProtocolDialog : AppBaseDialogFragment() {

    override fun initParams() {
        showBottomEnable = false
        isCancelOnTouchOutSide = false
        margin = 30F
    }

    override fun initView(contentView: View) {
        val totalString = getString(R.string.protocol_content)
        val string1 = contentView.context.getString(R.string.user_agreement)
        val string2 = contentView.context.getString(R.string.privacy)
        // indexOf returns -1 when a phrase is missing, and setSpan would then throw, so
        // protocol_content must contain both the user_agreement and privacy strings verbatim.
        val index1 = totalString.indexOf(string1)
        val index2 = totalString.indexOf(string2)

        val textView = contentView.findViewById<TextView>(R.id.tvProtocol)
        val spanableInfo = SpannableString(totalString)
        //1. 构建可点击的部分
        val click1 = ClickSpan(ContextCompat.getColor(contentView.context, R.color.color_0091FF)) {
            Router.openWebShow(contentView.context, Constant.USER_PROTOCOL, "用户协议")
        }
        // The span covers exactly the phrase, from index1 up to but not including index1 + length.
        // EXCLUSIVE_EXCLUSIVE keeps it from growing if text is inserted at either edge.
        spanableInfo.setSpan(click1, index1, index1 + string1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val click2 = ClickSpan(ContextCompat.getColor(contentView.context, R.color.color_0091FF)) {
            Router.openWebShow(contentView.context, Constant.PRIVACY_PROTOCOL, "隐私政策")
        }
        spanableInfo.setSpan(click2, index2, index2 + string2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //2.将构建好的点击部分放入textView中（使用 setText 方法）
        textView.text = spanableInfo
        //3.因为要使点击部分可用，故要调用 setMovementMethod方法
        textView.movementMethod = LinkMovementMethod.getInstance()
        //4.将文本部分的背景颜色修改，使设置为透明的
        textView.highlightColor = Color.TRANSPARENT

        contentView.findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            // Consent is saved before the setup calls, so the flag is stored even if a later step
            // fails; activity!! throws if the dialog is no longer attached.
            KeyStore.saveProtocol(true)
            App.instance.initTencentWeb()
            Foundation.initSensor(activity!!.application)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvDisagree).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_protocol
    }
}
