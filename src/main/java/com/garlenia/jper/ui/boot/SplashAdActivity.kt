/*
 * Shows the cached splash ad cover with a five-second countdown on the skip label, then opens the
 * home page. Expiry of the countdown, a tap on skip, and a tap on an ad that has a URL all lead to
 * readyGoHome followed by finish. An ad tap also records a click statistic and opens the ad URL.
 * Back presses are ignored, so these are the only exits from the screen.
 */
package com.garlenia.jper.ui.boot

import android.widget.ImageView
import android.widget.TextView
import com.selnovan.jinux.baselibaray.image.loadImage
import com.garlenia.base.appserver.server.bean.AdBean
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.StatisticsManager
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplashAdActivity : BaseActivity() {

    /**
     * Read once in init from KeyStore and null when no ad is stored.
     */
    private var adInfo: AdBean? = null

    companion object {
        private const val DELAY_TIME = 5L
    }


    override fun getLayoutId(): Int = R.layout.activity_splash_ad

    override fun init() {
        ImmersionBar.with(this).init()
        adInfo = KeyStore.getSplashAd()
        // With no stored ad the screen goes home at once. init still goes on to attach the
        // listeners and start the timer.
        if (adInfo == null) {
            readyGoHome()
            finish()
        } else {
            val ivSplashAd = findViewById<ImageView>(R.id.ivSplashAd)
            ivSplashAd.loadImage(adInfo?.ad_cover)
        }
        findViewById<TextView>(R.id.tvSkipTime).setOnClickListener {
            readyGoHome()
            finish()
        }
        findViewById<ImageView>(R.id.ivSplashAd).setOnClickListener {
            adInfo?.let {
                if (it.ad_url.isNotEmpty()) {
                    StatisticsManager.bootAdStatistics(it.ad_id)
                    // Home is opened before the web page, which places the web page above home.
                    readyGoHome()
                    Router.openWebShow(this, it.ad_url)
                    finish()
                }
            }
        }
        delayToHome()
    }

    private fun delayToHome() {
        // This emits the values 0 to 5 one second apart, starting immediately, because the count
        // is DELAY_TIME + 1. Values 0 to 4 show a countdown from 5s down to 1s, and value 5
        // triggers the move home.
        Observable.intervalRange(
            0,
            DELAY_TIME + 1,
            0,
            1,
            TimeUnit.SECONDS
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (DELAY_TIME <= it) {
                    readyGoHome()
                    finish()
                } else {
                    findViewById<TextView>(R.id.tvSkipTime).text =
                        (DELAY_TIME - it).toString() + "s | 跳过"
                }
            }.addTo(compositeDisposable)
    }

    private fun readyGoHome() {
        if (UserManager.isLogin()) {
            Router.openHomePage(this)
        } else {
            Router.openHomePage(this)
        }
    }

    /**
     * Left empty so the back button cannot bypass the countdown.
     */
    override fun onBackPressed() {
        //back 无效
    }
}
