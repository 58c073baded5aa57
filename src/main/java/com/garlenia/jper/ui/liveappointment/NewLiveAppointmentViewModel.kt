/*
 * Holds a form for creating or editing a live appointment and submits it to the server. The view
 * binds the title and times through observable fields and assigns the lateinit click callbacks.
 * onCommitClick validates the input, then sends either the change or the create request depending
 * on isChange. Success calls onChangeSuccess for edits or sets createSuccess for new entries, and
 * failures show the server message as a toast.
 */
package com.garlenia.jper.ui.liveappointment

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveGoods
import java.util.Calendar

class NewLiveAppointmentViewModel(app: Application) : AndroidViewModel(app) {

    val title = ObservableField<String>()

    val startTime = ObservableField<Calendar>()

    val endTime = ObservableField<Calendar>()

    lateinit var selectStartTimeClick: () -> Unit

    lateinit var selectEndTimeClick: () -> Unit

    val createSuccess = ObservableField<Boolean>(false)

    var id = 0
    /**
     * When true, the commit sends the change request for this id instead of creating a new
     * appointment.
     */
    var isChange = false
    lateinit var onChangeSuccess: () -> Unit

    var selectedGoods = listOf<LiveGoods>()
    lateinit var selectGoodsClick: () -> Unit

    val onCommitClick: () -> Unit = click@{

        val titleContent =title.get()
        val startTimeLong = startTime.get()?.timeInMillis
        val endTimeLong = endTime.get()?.timeInMillis

        // Only the first missing field is reported, checked in the order title, start time, end
        // time.
        if (TextUtils.isEmpty(titleContent)||startTimeLong == null || endTimeLong == null){

            val alertMessage = if (TextUtils.isEmpty(titleContent))
                "标题为必填项"
            else if (startTimeLong == null)
                "请选择开始时间"
            else
                "请选择结束时间"
            showShortToast(app,alertMessage)

            return@click
        }

        // Equal start and end times pass; only an end strictly before the start is rejected.
        if (endTimeLong < startTimeLong){
            showShortToast(app,"结束时间不能早于开始时间")
            return@click
        }

        if (isChange){
            // Only each selected item's goods_id is sent, not the whole goods object.
            Server.changeLiveAppointment(id, titleContent!!, startTimeLong, endTimeLong, selectedGoods.map { it.goods_id },{
                onChangeSuccess()
            },{
                showShortToast(app, it.msg.toString())
            })
        }else{
            Server.commitNewLiveAppointment(
                    titleContent!!,
                    startTimeLong,
                    endTimeLong,
                    selectedGoods.map { it.goods_id },
                    {
                        createSuccess.set(true)
                    }, {
                showShortToast(app, it.msg.toString())
            })
        }

    }

    lateinit var onWatchAllClick: () -> Unit

}
