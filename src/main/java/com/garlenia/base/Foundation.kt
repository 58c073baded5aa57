/*
 * Holds app-wide globals and forwards server, socket and sensor setup to ServerManager and
 * SensorReport. Each lateinit field must be assigned before it is read, or the read throws.
 */
package com.garlenia.base

import android.app.Application
import android.content.Context
import com.dhh.websocket.Config
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.server.ApiException
import com.garlenia.base.server.ServerManager
import com.garlenia.base.utils.DeviceUtils
import com.garlenia.base.utils.KeyStore

object Foundation {

    lateinit var app: Application
    @Suppress("MemberVisibilityCanPrivate")
    lateinit var uuserId: String
    lateinit var token: String
    lateinit var flavorChannel: String
    var deviceType: Int = 0
    lateinit var appVersion: String
    /**
     * Computed once, on first read: returns the ID saved in KeyStore, or, when that is empty,
     * reads it from DeviceUtils through app and saves it, so app must already be set.
     */
    val deviceToken by lazy {
        KeyStore.run {
            var token = getAndroidIdString()
            if (token.isEmpty()) {
                token = DeviceUtils.getAndroidID(app)
                saveAndroidIDKEY(token)
                return@run token

            }
            return@run token
        }

    }

    var handleException:((ApiException)-> Unit)? = null

    fun <T> initServer(host: String, server: Class<T>): T {
        return ServerManager.initServer(host, server)
    }

    fun initSocketConfig(): Config {
        return ServerManager.initSocketConfig()
    }

    fun initSensor(context: Context) {
        SensorReport.init(context)
    }
}
