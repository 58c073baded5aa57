/*
 * Holds one applicant's live-streaming qualification record: personal and company details, license
 * text and photos, and the audit status codes with their messages.
 */
package com.garlenia.base.appserver.server.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LivePermissionInfo(
    val name: String, //真实姓名
    val mobile: String,
    val age: String,
    val profession: String,
    val company_id: String,
    val company_name: String,
    val desc: String,
    val license_desc: String,
    val license_pic: List<String>?,
    val license_audit: Int, //有直播权不能编辑资料
    val license_status: Int,  //1是审核中 2是已通过
    val company_status: Int,    //1是审核中 2是已通过
    val status: Int,    //1是审核中 2是已通过
    val status_msg: String,
    val status_desc: String
) : Parcelable
