/*
 * Holds one live session's ID, title and RTMP push address, as a Parcelable.
 */
package com.garlenia.base.appserver.server.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveStreamBean(val live_id: Int, val live_name: String, val stream_push_rtmp: String) :
    Parcelable
