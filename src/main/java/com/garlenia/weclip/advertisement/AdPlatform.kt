/*
 * An ad provider implements this for AdManager: one init with a Context, then interstitial or
 * rewarded loads that report a View, a failure, or interaction events.
 */
package com.garlenia.weclip.advertisement

import android.app.Activity
import android.content.Context
import android.view.View

interface AdPlatform {

    fun init(context: Context)

    fun loadInterstitialAd(
        onSuc: (View) -> Unit,
        onFail: () -> Unit,
        onClick: OnAdInteractionListener
    )

    fun loadRewarded(
        activity: Activity,
        onSuc: (View) -> Unit,
        onFail: () -> Unit,
        onClick: OnAdInteractionListener
    )

}
