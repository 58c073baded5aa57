/*
 * Launch screen that decides the start path from the stored protocol-agreement flag. When the
 * protocol is already agreed, it records start statistics, requests a splash ad and, after a
 * two-second timer, opens either the splash ad screen or the home page. Otherwise it shows the
 * protocol dialog, and the dismiss listener either closes the app screen or initializes the
 * downloader, network watcher and sensor before going home. The file-level isAppStart flag is set
 * inside the timer callbacks and read here, so a second launch in the same process skips the ad
 * and the delay. Timers are added to compositeDisposable, which ties them to the activity.
 */
package com.garlenia.jper.ui.boot

import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.garlenia.base.Foundation
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.server.ServerManager
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.AdManager
import com.garlenia.jper.manager.Okhttp3Connection
import com.garlenia.jper.manager.StatisticsManager
import com.garlenia.jper.ui.dialog.ProtocolDialog
import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.filedownloader.FileDownloader
import com.sunchen.netbus.NetStatusBus
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    // Reset to the default configuration so system settings such as font scale are ignored
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }


    override fun init() {
        getDevidOperation()
    }

    private fun getDevidOperation() {
        ImmersionBar.with(this).init()
        if (KeyStore.isAgreeProtocol()) {

            StatisticsManager.appStartStatistics()

            SensorReport.AppStart(
                is_first_time = false,
                resume_from_background = false
            )
            AdManager.splashAdRequest()
            // The ad path runs only when an ad is enabled in KeyStore and the splash has not
            // already run in this process. Preloading the cover with Glide lets the ad screen show
            // the image from cache.
            if (KeyStore.isSplashAd() && !isAppStart) {
                KeyStore.getSplashAd()?.let {
                    if (!TextUtils.isEmpty(it.ad_cover))
                        Glide.with(this).load(it.ad_cover).preload()
                }
                // isAppStart is set before navigating, so a relaunch in the same process goes
                // straight to delayToHome with zero delay.
                Observable.timer(2, TimeUnit.SECONDS).subscribe {
                    isAppStart = true
                    Router.openSplashAd(this)
                    finish()
                }.addTo(compositeDisposable)
            } else {
                delayToHome()
            }
        } else {
            showAgreeIfNot()
        }
    }

    private fun initConfig() {
        // The downloader is given connections built from ServerManager's OkHttp client, so
        // downloads share its configuration.
        FileDownloader.setupOnApplicationOnCreate(application)
            .connectionCreator(Okhttp3Connection.Creator(ServerManager.client.newBuilder()))
            .commit()
        NetStatusBus.getInstance().init(application);
        if (KeyStore.isAgreeProtocol()) Foundation.initSensor(application)
    }

    private fun delayToHome() {
        // For example, a first launch waits 2 seconds, while a relaunch after isAppStart became
        // true uses 0 and the timer fires at once.
        val time: Long = if (isAppStart) 0 else 2
        Observable.timer(time, TimeUnit.SECONDS).subscribe {
            isAppStart = true

            if (UserManager.isLogin()) {
                Router.openHomePage(this)
            } else {
                Router.openHomePage(this)
            }
            finish()
        }.addTo(compositeDisposable)
    }

    private fun showAgreeIfNot() {
        protocolDialog.show(supportFragmentManager)
        // The listener runs on every dismissal, and the outcome depends only on the agreement flag
        // in KeyStore at that moment: not agreed finishes the activity, agreed continues startup.
        protocolDialog.onDismissListener = DialogInterface.OnDismissListener {
            if (!KeyStore.isAgreeProtocol()) {
                protocolDialog.dismiss()
                finish()
            } else {
                initConfig()
                // This path reports is_first_time = true, unlike the already-agreed path.
                SensorReport.AppStart(
                    is_first_time = true,
                    resume_from_background = false
                )
                StatisticsManager.appStartStatistics()

                if (UserManager.isLogin()) {
                    Router.openHomePage(this)
                } else {
                    Router.openHomePage(this)
                }
                finish()
            }
        }
    }

    /**
     * Lazy creation keeps one dialog instance, so show and the dismiss listener refer to the same
     * object.
     */
    private val protocolDialog: ProtocolDialog by lazy {
        ProtocolDialog()
    }
}
