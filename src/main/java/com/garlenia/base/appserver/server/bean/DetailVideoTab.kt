/*
 * Makes a video tab record Parcelable so it can travel between Android components in a Parcel.
 * writeToParcel writes three strings followed by one Int, and the nested Creator rebuilds the
 * object by reading those values back in that same order.
 */
package com.garlenia.base.appserver.server.bean

import android.os.Parcel
import android.os.Parcelable

class DetailVideoTab constructor(val task_id: String,
                                 val item_id: String,
                                 val item_name: String,
                                 val item_works_num: Int): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailVideoTab> = Creator()
    }

    class Creator: Parcelable.Creator<DetailVideoTab> {

        override fun createFromParcel(parcel: Parcel): DetailVideoTab {
           // Reads must follow writeToParcel's order exactly; each !! throws a
           // NullPointerException if a string reads back as null.
           return DetailVideoTab(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<DetailVideoTab?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(task_id)
        parcel.writeString(item_id)
        parcel.writeString(item_name)
        parcel.writeInt(item_works_num)
    }

}
