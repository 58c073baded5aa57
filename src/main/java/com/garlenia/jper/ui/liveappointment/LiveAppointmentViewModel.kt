/*
 * Backs a data-bound list of current live appointments. refresh fetches them and rebuilds items as
 * row view models. Entering a row first passes the live permission check, then opens the live push
 * screen. orderNewClick only raises orderNewEvent for an observer to act on.
 */
package com.garlenia.jper.ui.liveappointment

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.data.LiveAppointmentItem
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.base.App
import me.tatarka.bindingcollectionadapter2.ItemBinding

class LiveAppointmentViewModel(application: Application): AndroidViewModel(application) {

    // 2 is the data binding variable id of the item layout
    val itemBinding = ItemBinding.of<LiveAppointmentItemViewModel>(2, R.layout.item_current_live_appointment)
    val items = ObservableArrayList<LiveAppointmentItemViewModel>()
    val enterLiveEvent = MutableLiveData<LiveAppointmentItem>()
    val orderNewEvent = MutableLiveData<Boolean>()

    fun refresh() {
        val application = getApplication<App>()
        // Requests page 1 with up to 30 entries. The callback parameter shadows the field, hence
        // this.items. Clearing happens only on success, so a failed request keeps the old rows.
        Server.requestCurrentLiveAppointmentList(1, 30, onSuc = { items ->
            this.items.clear()
            val itemBeans = items.map { LiveAppointmentItem(it.live_name, it.live_reserve_startime,
                                            it.live_reserve_endtime, it.live_id, it.live_status,
                                                it.audit_status, it.live_goods_ids) }
            itemBeans.forEach {
                // Only the enter callback is passed, so cancel and change stay null for these
                // rows.
                this.items.add(LiveAppointmentItemViewModel(application, it, onEnterClick))
            }
        }, onError = {
            application.showShortToast(it.message!!)
        })
    }

    /**
     * Initialized at construction, before any refresh callback can read it.
     */
    val onEnterClick = { item: LiveAppointmentItem -> onHaveLivePermissionThen {
                Router.openLivePushActivity(item)
    }}

    /**
     * Each click sets true again; LiveData notifies observers even when the value is unchanged.
     */
    val orderNewClick = { orderNewEvent.value = true }
}
