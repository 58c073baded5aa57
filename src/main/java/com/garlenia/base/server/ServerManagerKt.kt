/*
 * Request and Rx helpers. addCommonHead supplies the headers the shared client's interceptor puts
 * on every request. applyCommon unwraps a Response through ResponseTransformer, then runs the work
 * on the io scheduler and delivers results on the Android main thread.
 */
@file:JvmName("ServerManagerKt")

package com.garlenia.base.server

import com.garlenia.base.Foundation
import com.garlenia.base.utils.DeviceUtils
import com.garlenia.base.utils.KeyStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Request

fun Request.Builder.addCommonHead() {
    addHeader("token", Foundation.token)
    // The device-token and MAC address headers are added only once KeyStore.isAgreeProtocol()
    // returns true.
    if (KeyStore.isAgreeProtocol()) {
        addHeader("device-token", Foundation.deviceToken)
    }
    addHeader("app-version", Foundation.appVersion)
    addHeader("device-type", "${Foundation.deviceType}")
    addHeader("app-channel", Foundation.flavorChannel)
    if (KeyStore.isAgreeProtocol()) {
        addHeader("app-macaddress", DeviceUtils.getMacAddress(Foundation.app))
    }
    addHeader("app-packagename", Foundation.app.packageName)
}

fun <T> Observable<Response<T>>.applyCommon(): Observable<T> {
    return compose(ResponseTransformer.handleResult<T>()).applySchedules()
}

/**
 * subscribeOn moves the upstream work to the io pool, and observeOn hands each emission to the
 * main thread.
 */
fun <T> Observable<T>.applySchedules(): Observable<T> = this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
