/*
 * Holds a paged list of live appointments for a bound list and routes each item's enter, cancel
 * and change clicks. requestData fetches one page, wraps each result in an item view model that
 * carries the three click handlers, and fills items. refresh restarts from page 1, while
 * onLoadMore advances pageNo and fetches the next page. A cancel goes through showConfirmDialog,
 * and a successful cancel triggers refresh.
 */
package com.garlenia.jper.ui.liveappointment

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.data.LiveAppointmentItem
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.base.App
import me.tatarka.bindingcollectionadapter2.ItemBinding

class AllLiveAppointmentViewModel(val app: Application) : AndroidViewModel(app) {

    // 2 is the data-binding variable id the item layout is bound with
    val itemBinding: ItemBinding<LiveAppointmentItemViewModel> = ItemBinding.of(2, R.layout.item_live_appointment)
    val items: ObservableArrayList<LiveAppointmentItemViewModel> = ObservableArrayList()
    /**
     * The host must assign this before confirmToCancel runs, or the lateinit access throws. The
     * callback passed to it sends the cancel request.
     */
    lateinit var showConfirmDialog: (LiveAppointmentItem, callback: (LiveAppointmentItem) -> Unit) -> Unit


    // region 下载数据
    // 下载数据的页码
    var pageNo = 1

    /**
     * pageNo is raised before the request, so from page 1 the first load more asks for page 2. A
     * failed request does not roll it back.
     */
    val onLoadMore: () -> Unit = {
        pageNo++
        requestData(pageNo)
    }

    val onEnterClick: (LiveAppointmentItem) -> Unit = {
        onHaveLivePermissionThen {
            Router.openLivePushActivity(it)
        }
    }

    val onCancelClick: (LiveAppointmentItem) -> Unit = {
        onHaveLivePermissionThen {
            confirmToCancel(it)
        }
    }

    val onChangeClick: (LiveAppointmentItem) -> Unit = {
        onHaveLivePermissionThen {
            Router.openNewLiveAppointmentActivity(it)
        }
    }

    fun confirmToCancel(item: LiveAppointmentItem) {
        showConfirmDialog.invoke(item) {
            Server.requestCancelLiveAppointment(item.id, {
                app.showShortToast("取消成功")
                // The list is rebuilt from page 1 after a cancel.
                refresh()
            }, {
                App.instance.showShortToast("请求失败，请稍候重试")
            })
        }
    }

    fun refresh() {
        pageNo = 1
        requestData(pageNo)
    }

    var livePermissionInfo: LivePermissionInfo? = null

    /**
     * The parameter shadows the pageNo field, so the page-1 test uses the page that was requested,
     * not whatever pageNo holds when the response arrives.
     */
    private fun requestData(pageNo: Int) {
        Server.requestLiveAppointmentList(pageNo, Server.LIVE_APPOINTMENT_REQUEST_TYPE_ALL, {
            // Tests the page this response belongs to. The list is cleared only for page 1.
            // Other pages are appended.
            if (pageNo == 1)
                items.clear()
            it.map { item ->
                LiveAppointmentItemViewModel(
                    getApplication(),
                    LiveAppointmentItem(item.live_name, item.live_reserve_startime, item.live_reserve_endtime, item.live_id, item.live_status, item.audit_status, item.live_goods_ids),
                    onEnterClick,
                    onCancelClick,
                    onChangeClick
                )
            }.forEach { model ->
                items.add(model)
            }
        }, {
            app.showShortToast(it.msg.toString())
        })
    }
    // endregion

}
