/*
 * Application entry point that, on start, stores itself in the static instance, then sets up the
 * key store, user state, the server API, the socket config and ARouter, in that order, before
 * calling the initFoundation hook.
 */
package com.garlenia.base

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.dhh.websocket.Config
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.ServerApi
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore

open class BaseApp : Application() {
    lateinit var server: ServerApi
    lateinit var socketConfig: Config
    companion object {
        lateinit var instance: BaseApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        KeyStore.init(this) // 初始化
        UserManager.initUser()
        server = Foundation.initServer(Server.BASE_API_URL, ServerApi::class.java)
        socketConfig = Foundation.initSocketConfig()
        initARouter()
        initFoundation()
    }

    /**
     * Empty hook for subclasses, run last, after server and socketConfig are assigned.
     */
    open fun initFoundation() {
    }

    private fun initARouter() {
        ARouter.init(this)
    }

}
