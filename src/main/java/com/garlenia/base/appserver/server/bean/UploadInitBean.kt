/*
 * Holds the values needed to start an upload, all as read-only constructor properties.
 */
package com.garlenia.base.appserver.server.bean

data class UploadInitBean (
    val AppId: String,
    val Bucket: String,
    val Region: String,
    val Url: String,
    val expiredTime: Long,
    val key: String,
    val serverTime: Long,
    val sessionToken: String,
    val tmpSecretId: String,
    val tmpSecretKey: String,
    val UploadDomain: String
    )
