package com.garlenia.base.appserver.server

import com.garlenia.base.BaseApp
import com.garlenia.base.Foundation
import com.garlenia.base.server.ApiException
import com.garlenia.base.user.UserManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import server.ReplacementServer

/**
 * The app's start as com.garlenia.jper.base.App does it (that class is outside the default build): Foundation's
 * fields, then BaseApp.onCreate (KeyStore, UserManager, the Retrofit service), then the token UserManager read.
 * The replacement backend runs in-process on free ports, once per Robolectric sandbox: Server.BASE_API_URL is
 * read once per sandbox too, so the two stay paired.
 */
class BackendTestApp : BaseApp() {

    companion object {
        val backend: ReplacementServer by lazy {
            ReplacementServer.start(0, 0).also {
                System.setProperty("tweek.server", it.baseUrl())
                System.setProperty("tweek.socket", it.socketUrl())
            }
        }

        /** Runs a Server call with its io and main schedulers on the calling thread; its result or its error. */
        fun <T> call(request: (onSuc: (T) -> Unit, onError: (Throwable) -> Unit) -> Unit): T {
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
            RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
            var result: Result<T>? = null
            try {
                request({ result = Result.success(it) }, { result = Result.failure(it) })
            } finally {
                RxJavaPlugins.reset()
                RxAndroidPlugins.reset()
            }
            return result!!.getOrThrow()
        }

        /** Signs in as the login screen does by SMS code (user_from 4) and keeps the session as it does. */
        fun signIn(mobile: String) {
            val ticket = backend.newCaptchaTicket()
            call<Any> { ok, err -> Server.getCode(mobile, ticket[0], ticket[1], 3, ok, err) }
            val user = call { ok, err -> Server.loginRequest(backend.lastCode(mobile), mobile, "", 4, ok, err) }
            UserManager.saveToken(user.token)
            UserManager.saveUser(user)
            Foundation.token = user.token ?: ""
        }

        fun refused(request: (onSuc: (Any) -> Unit, onError: (Throwable) -> Unit) -> Unit): ApiException =
            try {
                call(request)
                throw AssertionError("the call was not refused")
            } catch (e: ApiException) {
                e
            }
    }

    override fun onCreate() {
        backend
        Foundation.app = this
        Foundation.flavorChannel = "yingyongbao"
        Foundation.appVersion = "3.4.5"
        Foundation.deviceType = 2
        Foundation.token = ""
        Foundation.uuserId = ""
        super.onCreate()
    }

    override fun initFoundation() {
        Foundation.token = UserManager.token ?: ""
        Foundation.uuserId = UserManager.userId ?: ""
    }
}
