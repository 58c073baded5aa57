/*
 * Forwards ad requests to the single AdPlatform chosen in init. init must run first, because
 * reading the lateinit adPlatform earlier throws UninitializedPropertyAccessException.
 */
package com.garlenia.weclip.advertisement

import android.app.Activity
import android.content.Context
import android.view.View

object AdManager {

    lateinit var adPlatform: AdPlatform

    fun init(context: Context, adPlatform: AdPlatform) {
        this.adPlatform = adPlatform
        this.adPlatform.init(context)
    }

    /**
     * The app-entry ad is requested as an interstitial.
     */
    fun loadEnterAppAd(
        onSuc: (View) -> Unit,
        onFailed: () -> Unit,
        onClick: OnAdInteractionListener
    ) {
        adPlatform.loadInterstitialAd(onSuc, onFailed, onClick)
    }

    fun loadBeforeGenerateVideoAd(
        activity: Activity,
        onSuc: (View) -> Unit,
        onFailed: () -> Unit,
        onClick: OnAdInteractionListener
    ) {

        // The ad shown before video generation is a rewarded ad, which needs the Activity.
        adPlatform.loadRewarded(activity, onSuc, onFailed, onClick)
    }

}
