/*
 * Parcelable ad record holding a cover, an id and a link.
 */
package com.garlenia.base.appserver.server.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdBean(
    val ad_cover: String,
    val ad_id: String,
    val ad_url: String,
    var adCoverPath:String=""):Parcelable
