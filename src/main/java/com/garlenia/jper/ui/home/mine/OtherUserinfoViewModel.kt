/*
 * Fetches another user's profile once, when the view model is built, and publishes it through
 * observable fields for data binding. Certified users are shown by their cert name and avatar, and
 * everyone else by nickname and avatar. finishCall is the LiveData the activity watches to close
 * itself, and onBackClick sets it.
 */
package com.garlenia.jper.ui.home.mine

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.garlenia.base.appserver.server.Server

class OtherUserinfoViewModel(app: Application, private val uid: String) :
    AndroidViewModel(app) {
    val userName = ObservableField<String>()

    val userHeadurl = ObservableField<String>()

    val userState = ObservableField<String>()

    val isLive = ObservableField<Boolean>()

    val userNameTitle = ObservableField<String>()

    val finishCall = MutableLiveData<Boolean>()

    val onBackClick = {
        finishCall.value = true
    }

    /**
     * Because the request runs in init, each new view model instance sends one fetch.
     */
    init {
        getUserInfo()
    }


    private fun getUserInfo() {
        // On error every field stays unset and a short message is shown.
        Server.getOtherUserinfo(uid, {
            // The title is the chosen name plus "的主页". For example, the name "Lin" gives the title
            // "Lin的主页".
            if (it.isCertSuccess()) {
                userName.set(it.user_cert_name)
                userNameTitle.set(it.user_cert_name + "的主页")
                userHeadurl.set(it.user_cert_avatar)
            } else {
                userName.set(it.user_nickname)
                userNameTitle.set(it.user_nickname + "的主页")
                userHeadurl.set(it.user_avatar)
            }
            // Only the string "1" counts as live; any other value sets false.
            isLive.set(it.is_live == "1")
            // Only status "1" shows the 已认证 label, while "-1", "0" and "2" clear it. Any other
            // value leaves the field unchanged.
            when (it.cert_status) {
                "-1" -> {
                    userState.set("")
                }
                "0" -> {
                    userState.set("")
                }
                "1" -> {
                    userState.set("已认证")
                }
                "2" -> {
                    userState.set("")
                }
            }
        }, {
            Toast.makeText(getApplication<Application>(), "获取用户信息失败", Toast.LENGTH_SHORT).show()
        })
    }
}
