package com.garlenia.base.appserver.server.bean

/**
 * 直播公司
 **/

data class LiveCompany(
    val company_id: String,//公司id
    val company_name: String

)
