/*
 * Holds one scheduled live session with its goods and derives display states from the combination
 * of status and audit_status. It implements Parcelable so it can travel in an Intent or Bundle.
 * The parcel constructor reads back exactly what writeToParcel writes, in the same order.
 */
package com.garlenia.base.data

import android.os.Parcel
import android.os.Parcelable
import com.garlenia.base.appserver.server.bean.LIVE_STATUS_CANCELED
import com.garlenia.base.appserver.server.bean.LIVE_STATUS_FINISHED
import com.garlenia.base.appserver.server.bean.LIVE_STATUS_OVERTIME
import com.garlenia.base.appserver.server.bean.LIVE_STATUS_STARTING
import com.garlenia.base.appserver.server.bean.LiveGoods

data class LiveAppointmentItem(
    val title: String, val startTime: String, val endTime: String, val id: Int,
    val status: Int = 0, val audit_status: Int = 0,
    val goods: ArrayList<LiveGoods>
) : Parcelable {

    /**
     * Requires audit_status 1. isCanceled and isFinished only exclude audit_status 2, so they also
     * hold for 0 or any other value.
     */
    fun isStarting(): Boolean {
        return status == LIVE_STATUS_STARTING && audit_status == 1
    }

    fun isCanceled(): Boolean {
        return status == LIVE_STATUS_CANCELED && audit_status != 2
    }

    fun isFinished(): Boolean {
        return status == LIVE_STATUS_FINISHED && audit_status != 2
    }

    /**
     * isOvertime and isNotOvertime both need the overtime status and differ only by audit_status 0
     * versus 1. With audit_status 2, neither holds.
     */
    fun isOvertime(): Boolean {
        return status == LIVE_STATUS_OVERTIME && audit_status == 0
    }

    fun isNotOvertime(): Boolean {
        return status == LIVE_STATUS_OVERTIME && audit_status == 1
    }

    /**
     * The predicates can overlap: status 0 with audit_status 0 makes isLoading true, while status
     * 0 with audit_status 1 makes isPreparing true.
     */
    fun isLoading(): Boolean {
        return audit_status == 0 && (status == 0 || status == 1)
    }

    fun isPreparing(): Boolean {
        return audit_status == 1 && status == 0
    }

    fun isPassing(): Boolean {
        return audit_status == 2
    }

    /**
     * The goods list is rebuilt by reading the count first, then that many items through the
     * CREATOR field of LiveGoods fetched by reflection.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<LiveGoods>(size).apply {
                repeat(size) { add((LiveGoods::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as LiveGoods) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeInt(id)
        parcel.writeInt(status)
        parcel.writeInt(audit_status)
        // The size is written before the items so the constructor knows how many LiveGoods to read
        // back.
        goods.let {
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveAppointmentItem> {
        override fun createFromParcel(parcel: Parcel): LiveAppointmentItem {
            return LiveAppointmentItem(parcel)
        }

        override fun newArray(size: Int): Array<LiveAppointmentItem?> {
            return arrayOfNulls(size)
        }
    }


}
