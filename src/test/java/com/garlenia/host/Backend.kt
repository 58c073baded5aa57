package com.garlenia.host

import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.server.ApiException
import com.garlenia.base.user.UserManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import server.ReplacementServer

/**
 * The replacement backend of stubs/ for the tests, in-process on the ports the build reserved (pom.xml: surefire
 * sets tweek.server and tweek.socket, which the app's Constant reads), started once per Robolectric sandbox.
 */
object Backend {
    val server: ReplacementServer by lazy {
        ReplacementServer.start(Integer.getInteger("tweek.http.port", 8080), Integer.getInteger("tweek.ws.port", 8081))
    }

    /** Runs a Server call with its io and main schedulers on the calling thread; its result or its error. */
    fun <T> call(request: (onSuc: (T) -> Unit, onError: (Throwable) -> Unit) -> Unit): T {
        server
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
        val ticket = server.newCaptchaTicket()
        call<Any> { ok, err -> Server.getCode(mobile, ticket[0], ticket[1], 3, ok, err) }
        val user = call { ok, err -> Server.loginRequest(server.lastCode(mobile), mobile, "", 4, ok, err) }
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
