/*
 * Loads the user's live permission record from the server and exposes it as observable fields for
 * the info layout. refresh runs once at construction and again on demand. Its success callback
 * stores the bean and recomputes every field, while a failure only shows a toast and leaves the
 * fields as they were. The change action passes the last loaded bean on to the request screen.
 */
package com.garlenia.jper.ui.livepermission

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_FAILED
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_REVIEWING
import com.garlenia.base.appserver.server.bean.LICENSE_STATUS_SUCCESS
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.base.App

import me.tatarka.bindingcollectionadapter2.ItemBinding

class LivePermissionInfoViewModel(app: Application): AndroidViewModel(app) {

    /**
     * Set only by a successful refresh, so invoking onChangeClick before any success throws
     * UninitializedPropertyAccessException.
     */
    lateinit var infoBean: LivePermissionInfo

    val pageTitle = ObservableField<String>()
    val status = ObservableField<String>()
    val isSuccess = ObservableField<Boolean>()
    val isRedBg = ObservableField<Boolean>()
    val canChange = ObservableField<Boolean>()
    val statusDesc = ObservableField<String>()
    val name = ObservableField<String>()
    val age = ObservableField<String>()
    val profession = ObservableField<String>()
    val desc = ObservableField<String>()
    val company = ObservableField<String>()
    val license = ObservableField<String>()
    val pics = ObservableArrayList<String>()
    // 2 is the data binding variable id of the item layout
    val picsIteBinding = ItemBinding.of<String>(2, R.layout.item_live_permission_info_image)

    val onChangeClick = { Router.openLivePermissionRequest(infoBean) }

    init {
        refresh()
    }

    fun refresh() {
        Server.requestLivePermissionInfo({
            infoBean = it
            // Only the success status gets the first title; every other status gets the
            // application title.
            pageTitle.set(if (it.status == LICENSE_STATUS_SUCCESS) {
                "直播权限"
            } else {
                "申请直播权限"
            })
            name.set(it.name)
            age.set(it.age)
            profession.set(it.profession)
            company.set(it.company_name)
            desc.set(it.desc)
            license.set(it.license_desc)
            status.set(it.status_msg)
            isSuccess.set(it.status == LICENSE_STATUS_SUCCESS)
            // Any status other than reviewing or success, for example failed, gets the red
            // background.
            isRedBg.set(it.status != LICENSE_STATUS_REVIEWING && it.status != LICENSE_STATUS_SUCCESS)
            // Only a failed status lets the user change the request.
            canChange.set(it.status == LICENSE_STATUS_FAILED)
            statusDesc.set(it.status_desc)
            // Cleared before refilling so that repeated refreshes do not duplicate images; a null
            // license_pic leaves the list empty.
            pics.clear()
            it.license_pic?.forEach { url ->
                pics.add(url)
            }
        }, {
            showShortToast(App.instance, it.message.toString())
        })
    }
}
