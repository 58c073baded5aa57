/*
 * Loads the logged-in user's live appointments page by page and groups them into one card per
 * LiveListCardType for a data-bound list. refresh resets to page 1 and loadMore moves to the next
 * page, and both go through requestdata. Its response sorts each LiveOrder into a type by
 * audit_status and live_status. mapDataOfType then either appends a new LiveListCardItemViewModel
 * to items or extends the card of that type already shown, so each type has at most one card
 * across pages.
 */
package com.garlenia.jper.ui.home.mine

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel

import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveOrder
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R

import me.tatarka.bindingcollectionadapter2.ItemBinding

class LiveAppointmentViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * This is passed to every row view model, and reading it before it is assigned throws
     * UninitializedPropertyAccessException inside the response callback.
     */
    lateinit var onCancelClick: (LiveOrder) -> Unit

    lateinit var onItemClick: (LiveOrder) -> Unit

    val itemBinding = ItemBinding.of<LiveListCardItemViewModel>(2, R.layout.item_live_card)
    val items = ObservableArrayList<LiveListCardItemViewModel>()

    /**
     * The page to request, counted from 1; loadMore raises it before asking and the second server
     * callback can lower it again.
     */
    var pageNo: Int = 1

    /**
     * Does nothing when no user is logged in, leaving pageNo and items unchanged; otherwise the
     * page-1 response clears items before regrouping.
     */
    fun refresh() {
        if (!UserManager.isLogin()) {
            return
        }
        pageNo = 1
        requestdata()
    }

    val loadMore: () -> Unit = {
        pageNo++
        requestdata()
    }

    fun requestdata() {
        // The page is captured so the response is matched to the page it was requested for
        val requestedPage = pageNo
        Server.requestAllLiveAppointmentList(
            requestedPage,
            200, { data ->

                val dd: MutableMap<LiveListCardType, MutableList<LiveOrder>> = mutableMapOf()
                // Example: audit_status 1 with live_status 2 lands in LOINDING, audit_status 0
                // with live_status 5 in FINISHED, and audit_status 2 in FAILING whatever its
                // live_status.
                data.forEach { item ->
                    val cardType: LiveListCardType =when {
                        item.audit_status==2 -> LiveListCardType.FAILING
                        item.audit_status==0 ->
                            when{
                                item.live_status == 2 ||item.live_status == 1-> LiveListCardType.APPOINTING
                                else->LiveListCardType.FINISHED
                            }
                        else -> when{
                            item.live_status == 1 ->LiveListCardType.RUNNING
                            item.live_status == 2 ->LiveListCardType.LOINDING
                            else->LiveListCardType.FINISHED
                        }
                    }
                    dd.getOrPut(cardType){ mutableListOf() }.add(item)

                }

                // Only a first-page response drops earlier cards; later pages merge into the cards
                // already shown.
                if (requestedPage == 1) {
                    items.clear()
                }

                // This fixed order decides card order on a fresh list; a type first seen on a
                // later page is appended after the existing cards.
                mapDataOfType(dd, LiveListCardType.RUNNING)
                mapDataOfType(dd, LiveListCardType.LOINDING)
                mapDataOfType(dd, LiveListCardType.APPOINTING)
                mapDataOfType(dd, LiveListCardType.FAILING)
                mapDataOfType(dd, LiveListCardType.FINISHED)

                println(items.toString())

            }, {
                // Steps back only a page that loadMore advanced and that is still current, so the
                // next loadMore asks for it again.
                if (requestedPage > 1 && pageNo == requestedPage) {
                    pageNo = requestedPage - 1
                }
            })

    }

    /**
     * 将请求回来的数据按type分配
     */
    private fun mapDataOfType(dd: Map<LiveListCardType, List<LiveOrder>>, runningType: LiveListCardType) {
        // A type with no orders in dd adds nothing, so no card is created without at least one
        // row.
        val vm = items.find { item ->
            item.type == runningType
        }
        if (vm == null) {
            val collect = dd[runningType]?.map {
                LiveListCardItemListItemViewModel(app, it, onCancelClick)
            }
            if (collect != null) {
                items.add(
                    LiveListCardItemViewModel(
                        app,
                        runningType,
                        collect
                    )
                )
            }
        } else {
            val collect = dd[runningType]?.map { LiveListCardItemListItemViewModel(vm.app, it, onCancelClick) }
            if (collect != null) {
                vm.data.addAll(collect)
            }

        }
    }
}
