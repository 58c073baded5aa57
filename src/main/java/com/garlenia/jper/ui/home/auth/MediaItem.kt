/*
 * Holds one picked media file (path, duration, size, selection flag, kind and dimensions) and
 * flattens it into a Parcel. writeToParcel and createFromParcel must handle the fields in exactly
 * the same order.
 */
package com.garlenia.jper.ui.home.auth

import android.os.Parcel
import android.os.Parcelable

data class MediaItem(
    var path: String? = null,  // 媒体文件路径
    var durationMs: Long = 0,  // 媒体文件时长
    var size: Long = 0,  // 媒体文件大小
    var isSelected: Boolean = false,  // 媒体文件是否被选中
    val mediaType: MediaType? = null,  // 媒体文件类型
    val width: Int = 0,  // 媒体文件宽度
    val height: Int = 0  // 媒体文件高度
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(path)
            writeLong(durationMs)
            writeLong(size)
            // The Boolean is stored as 1 or 0; reading treats any non-zero value as true.
            writeInt(if (isSelected) 1 else 0)
            // A presence flag comes before the enum name. A null type writes only 0, so the reader
            // moves straight on to width.
            if (mediaType != null) {
                writeInt(1)
                writeString(mediaType.name)
            } else {
                writeInt(0)
            }
            writeInt(width)
            writeInt(height)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) MediaType.valueOf(parcel.readString()!!) else null,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
