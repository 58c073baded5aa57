/*
 * Goods entry that @Parcelize makes Parcelable, so Bundles and Intents can carry it.
 */
package com.garlenia.base.appserver.server.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveGoods(
    val goods_name: String,
    val goods_id: Int,
    val goods_icon: String
): Parcelable
