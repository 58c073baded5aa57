package com.garlenia.base.appserver.server.bean

/**
 * live_auth：1是满足直播条件 2是审核中 3是审核未通过
 */
data class LivePermissionStatus(val live_auth:Int)
