/*
 * Wraps one appointment for a list row, carrying the row's click callbacks; cancel and change
 * callbacks default to null.
 */
package com.garlenia.jper.ui.liveappointment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.garlenia.base.data.LiveAppointmentItem

class LiveAppointmentItemViewModel(application: Application,
                                   val item: LiveAppointmentItem,
                                   val onEnterClick: (LiveAppointmentItem) -> Unit,
                                   val onCancelClick: ((LiveAppointmentItem) -> Unit)? = null,
                                   val onChangeClick: ((LiveAppointmentItem) -> Unit)? = null): AndroidViewModel(application){

    /**
     * Parses both times as "yyyy-MM-dd HH:mm:ss" and reformats each as "MM-dd HH:mm", joined by
     * "~".
     */
    fun getTimeRange(): String {
        return "${item.startTime.toDate().time.toTime()}~${item.endTime.toDate().time.toTime()}"
    }

}
