package com.garlenia.base.appserver.server.bean

data class CopyrightBean(
    val copr_content: String,
    val copr_id: String,
    val copr_name: String,
    val copr_reason: String,
    val copr_status: String,
    val copr_valid_endtime: String,
    val copr_valid_startime: String
)
