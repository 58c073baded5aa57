/*
 * Holds one user's record, read by Gson with every field as a string (only token may be null), and
 * offers two checks that compare flag strings exactly.
 */
package com.garlenia.base.appserver.server.bean

import com.google.gson.annotations.SerializedName

/**
 * 人员信息
 * uid	用户id
user_nickname	用户昵称
user_cert_name：用户实名认证名称
user_avatar	用户头像
user_email	用户邮箱
token	加密用户信息
user_cert_avatar	用户认证后头像
user_login_num	用户登陆次数（1表示首次登陆）
 */
data class UserBean(
        var uid: String,
        var user_nickname: String,
        var user_cert_name: String,
        var bind_mobile: String,
        var user_mobile: String,
        var user_avatar: String,
        var user_email: String,
        var token: String?,
        var user_cert_avatar: String,
        var user_login_num: String = "",
        var is_live: String,
        @SerializedName(value = "cert_status", alternate = ["user_cert_status"]) var cert_status: String, //是否认证，1为已认证
        var cert_name: String = "",
        var industr_name: String = "") {

    /**
     * True only when cert_status is exactly "1"; Gson fills it from either "cert_status" or
     * "user_cert_status".
     */
    fun isCertSuccess(): Boolean {
        return cert_status == "1"
    }

    /**
     * True only when user_login_num is exactly "1", so the empty default, "2" or "01" all give
     * false.
     */
    fun isFirstLogin(): Boolean {
        return user_login_num == "1"
    }

}
