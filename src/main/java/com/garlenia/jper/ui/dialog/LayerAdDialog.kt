/*
 * Shows an ad image taken from the fragment arguments under KEY_AD_INFO. Tapping the image records
 * a statistic for the ad id, opens ad_url in a web page and closes the dialog, but only when the
 * URL is non-empty. The close button just dismisses.
 */
package com.garlenia.jper.ui.dialog

import android.view.View
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.base.app.AppBaseDialogFragment
import com.garlenia.base.appserver.server.bean.AdBean
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.StatisticsManager
import kotlinx.android.synthetic.main.dialog_layer_ad.view.*

/**
 * 广告弹窗
 */
class LayerAdDialog : AppBaseDialogFragment() {

    companion object {
        const val KEY_AD_INFO = "key_ad_info"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_layer_ad
    }

    override fun initParams() {
        showBottomEnable = false
        isCancelOnTouchOutSide = false
        margin = 70f
    }

    override fun initView(v: View) {
        // Null when no arguments or no AdBean were supplied; loadImage then gets a null cover and
        // the image click does nothing.
        val adInfo = arguments?.getParcelable<AdBean>(KEY_AD_INFO)

        loadImage(v.ivLayerAd, adInfo?.ad_cover)

        v.ivClose.setOnClickListener {
            dismiss()
        }

        v.ivLayerAd.setOnClickListener {
            // A null ad_url counts as empty, so nothing is recorded or opened.
            if (adInfo != null && (adInfo.ad_url ?: "").isNotEmpty()) {
                StatisticsManager.layerAdStatistics(adInfo.ad_id)

                Router.openWebShow(v.context, adInfo.ad_url)
                dismiss()
            }
        }
    }

}
