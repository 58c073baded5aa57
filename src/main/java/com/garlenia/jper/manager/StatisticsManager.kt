/*
 * Reports app-start, boot ad, layer ad, task and share statistics to Server with the given id,
 * each call passing an empty callback so whatever Server hands back is ignored.
 */
package com.garlenia.jper.manager

import com.garlenia.base.appserver.server.Server

object StatisticsManager {


    fun appStartStatistics() {
        Server.appStartStatistics({})
    }

    fun bootAdStatistics(adId: String) {
        Server.bootAdStatistics(adId, {})
    }
    fun layerAdStatistics(adId: String) {
        Server.layerAdStatistics(adId, {})
    }

    fun taskStatistics(taskId: String) {
        Server.taskStatistics(taskId, {})
    }

    fun shareStatistics(taskId: String) {
        Server.shareStatistics(taskId, {})
    }

}
