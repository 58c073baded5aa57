/*
 * Connects to a websocket for one live room and passes its pushed events to a Listener. start
 * opens the socket once and stores the listener. Each text message is parsed as a LiveMessageBean,
 * and its message_info is decoded by message_type into a typed payload. That payload is delivered
 * only if its live_id equals id. stop cancels the subscription, so a later start reconnects.
 */
package com.tencent.liteav.demo.lvb.livestore

import android.util.Log

import com.dhh.websocket.RxWebSocket
import com.dhh.websocket.WebSocketSubscriber
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.bean.LiveMessageBean
import com.garlenia.base.appserver.server.bean.LiveMessageLiveState
import com.garlenia.base.appserver.server.bean.LiveMessageLiveUserEnter
import com.garlenia.base.appserver.server.bean.LiveMessgeOnlineInfo
import com.garlenia.base.constants.Constant
import com.garlenia.base.user.UserManager
import com.google.gson.Gson

import okhttp3.WebSocket

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * id is the live room this manager filters on; payloads with any other live_id are dropped.
 */
class LiveMessageManager(val id: Int) {

    /**
     * Read on every dispatched message; reading it before start has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener

    /**
     * Non-null while connected, and also serves as the guard against opening a second socket.
     */
    private var subscription: Subscription? = null

    val TAG = "LiveMessageManager"

    fun start(listener: Listener) {
        // Calling start again while connected keeps the existing socket and only replaces the
        // listener.
        initWebSocket()
        this.listener = listener
    }

    fun stop() {
        subscription?.unsubscribe()
        subscription = null
    }

    private fun initWebSocket() {
        if (subscription != null) {
            return
        }
        RxWebSocket.setConfig(Foundation.initSocketConfig())
        // The !! throws if no user is set, and observeOn delivers every callback on the Android
        // main thread.
        subscription = RxWebSocket.get(Constant.BASE_SOCKET_URL + "?systemId=1000&uid=" + UserManager.user!!.uid + "&token=" + UserManager.token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : WebSocketSubscriber() {
                override fun onOpen(webSocket: WebSocket) {
                    Log.d(TAG, "open success")
                }

                override fun onMessage(text: String) {
                    Log.d(TAG, text)
                    val gson = Gson()
                    val msg = gson.fromJson(text, LiveMessageBean::class.java)
                    // Messages with a nonzero code, and any message_type not handled below, are
                    // ignored.
                    if (msg.code == 0) {
                        when (msg.data.message_type) {
                            "live_forbid" -> {
                                // message_info is turned back into a string and parsed again as
                                // the specific payload type; with id 8, a payload with live_id 7
                                // is skipped.
                                val mmsg = gson.fromJson(msg.data.message_info.toString(), LiveMessageLiveState::class.java)
                                if (mmsg.live_id == this@LiveMessageManager.id) {
                                    listener.onLiveForbiden(mmsg)
                                }
                            }
                            "live_new_reserve" -> {
                            }
                            "live_end" -> {
                                val mmsg = gson.fromJson(msg.data.message_info.toString(), LiveMessageLiveState::class.java)
                                if (mmsg.live_id == this@LiveMessageManager.id) {
                                    listener.onLiveOverTime(mmsg)
                                }
                            }
                            "online_user_info" -> {
                                val mmsg = gson.fromJson(msg.data.message_info.toString(), LiveMessageLiveUserEnter::class.java)
                                if (mmsg.live_id == this@LiveMessageManager.id) {
                                    listener.onUserEnter(mmsg)
                                }
                            }
                            "online_user_num" -> {
                                val mmsg = gson.fromJson(msg.data.message_info.toString(), LiveMessgeOnlineInfo::class.java)
                                if (mmsg.live_id == this@LiveMessageManager.id) {
                                    listener.onLineNumberUpdate(mmsg)
                                }
                            }
                        }
                    }
                }
            })
    }

    interface Listener {
        fun onLiveOverTime(msg: LiveMessageLiveState)
        fun onLiveForbiden(msg: LiveMessageLiveState)
        fun onUserEnter(msg: LiveMessageLiveUserEnter)
        fun onLineNumberUpdate(msg: LiveMessgeOnlineInfo)
    }
}
