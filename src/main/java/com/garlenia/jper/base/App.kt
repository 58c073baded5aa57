package com.garlenia.jper.base

import android.content.Context
import android.util.Log
import com.garlenia.base.BaseApp
import com.garlenia.base.Foundation
import com.garlenia.base.server.ServerManager
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.BuildConfig
import com.garlenia.jper.manager.Okhttp3Connection
import com.garlenia.libvideo.VideoLibGlobal
import com.garlenia.libvideo.log.Reporter
import com.liulishuo.filedownloader.FileDownloader
import com.sunchen.netbus.NetStatusBus
import com.tencent.smtt.sdk.QbSdk

/**
 * The Application (manifest android:name). Fills Foundation's fields before BaseApp's start runs,
 * and starts the SDKs once the user has agreed to the protocol (SplashActivity starts them on the
 * first agreement, ProtocolDialog the X5 core).
 */
class App : BaseApp(), Reporter {

    companion object {
        private const val TAG = "App"

        lateinit var instance: App

        val appContext: Context
            get() = instance.applicationContext

        val context: Context
            get() = instance
    }

    override fun onCreate() {
        instance = this
        // Preference, the request headers and the sensors read these from BaseApp's start on.
        Foundation.app = this
        Foundation.flavorChannel = BuildConfig.FLAVOR
        Foundation.appVersion = BuildConfig.VERSION_NAME
        Foundation.deviceType = 2
        Foundation.token = ""
        Foundation.uuserId = ""
        super.onCreate()
    }

    override fun initFoundation() {
        // UserManager has read the stored user and token in BaseApp.onCreate.
        Foundation.token = UserManager.token ?: ""
        Foundation.uuserId = UserManager.userId ?: ""
        VideoLibGlobal.setApplication(this)
        if (KeyStore.isAgreeProtocol()) {
            FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(Okhttp3Connection.Creator(ServerManager.client.newBuilder()))
                .commit()
            NetStatusBus.getInstance().init(this)
            Foundation.initSensor(this)
            initTencentWeb()
        }
    }

    /**
     * Starts the X5 (TBS) web core; web pages fall back to the system WebView until it is ready.
     */
    fun initTencentWeb() {
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                Log.d(TAG, "x5 core init finished")
            }

            override fun onViewInitFinished(isX5: Boolean) {
                Log.d(TAG, "x5 view init finished, x5 core: $isX5")
            }
        })
    }

    override fun loge(msg: String, throwable: Throwable) {
        Log.e(TAG, msg, throwable)
    }
}
