/*
 * A bottom-sheet share menu that closes itself on every tap and reports the chosen target to the
 * listener. The two WeChat targets first check that WeChat is installed and show a toast instead
 * of reporting if it is not. Copy-link always reports.
 */
package com.garlenia.jper.ui.dialog

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.jper.R
import com.garlenia.jper.manager.ShareType
import com.garlenia.jper.manager.WxHelper

class ShareDialog : AppBaseDialogFragment() {
    /**
     * A plain field, so it is null after the dialog is recreated, and taps then only dismiss.
     */
    var listener: OnShareListener? = null

    override fun initParams() {
        animStyle = R.style.BottomDialogAnim
    }

    override fun initView(contentView: View) {
        contentView.findViewById<RelativeLayout>(R.id.closeDialog).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvShareWechat).setOnClickListener {
            // Dismissing first closes the sheet in both outcomes, whether the share is reported or
            // the install toast is shown.
            dismiss()
            if (WxHelper.isWXAppInstalled()) {
                listener?.onShare(ShareType.TYPE_WX)
            } else {
                contentView.context.showShortToast(R.string.install_weixin)
            }
        }
        contentView.findViewById<TextView>(R.id.tvShareCircle).setOnClickListener {
            dismiss()
            if (WxHelper.isWXAppInstalled()) {
                listener?.onShare(ShareType.TYPE_WX_CIRCLE)
            } else {
                contentView.context.showShortToast(R.string.install_weixin)
            }
        }
        contentView.findViewById<TextView>(R.id.tvShareLink).setOnClickListener {
            dismiss()
            // No installation check is needed here, so TYPE_COPY_LINK is passed on whenever a
            // listener is set.
            listener?.onShare(ShareType.TYPE_COPY_LINK)
        }
    }

    /**
     * Called at most once per dialog, because every option dismisses the dialog.
     */
    interface OnShareListener {
        fun onShare(type: ShareType)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_share
    }
}
