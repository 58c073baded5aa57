/*
 * Opens a WebSocket subscription to the app's socket server for the logged-in user, parses each
 * JSON text frame, and passes messages for one live room to a listener. start() creates the
 * subscription once and stores the listener, and stop() unsubscribes so a later start() can
 * reconnect. Frames are observed on the Android main thread. Each payload's live_id is compared
 * with this manager's id before any callback fires.
 */
package com.tencent.liteav.demo.lvb.camerapush.livestore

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
 * id is the live room to follow: any message whose live_id differs is dropped silently.
 */
class LiveMessageManager(val id: Int) {

    /**
     * Non-null while a socket subscription exists, which makes initWebSocket a no-op until stop()
     * clears it.
     */
    private var subscription: Subscription? = null
    lateinit var listener: Listener
    val TAG = "LiveMessageManager"

    fun start(listener: Listener) {
        initWebSocket()
        this.listener = listener
    }

    fun stop() {
        subscription?.unsubscribe()
        subscription = null
    }

    private fun initWebSocket() {
        // A second start() without stop() keeps the existing socket and only replaces the
        // listener.
        if (subscription != null) {
            return
        }
        RxWebSocket.setConfig(Foundation.initSocketConfig())
        // The uid and token travel in the query string, and the !! throws if no user is logged in
        // when the socket is opened.
        subscription = RxWebSocket.get(Constant.BASE_SOCKET_URL + "?systemId=1000&uid=" +
                UserManager.user!!.uid + "&token=" + UserManager.token
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : WebSocketSubscriber() {

                    override fun onOpen(webSocket: WebSocket) {
                        Log.d(TAG, "open success")
                    }

                    override fun onMessage(text: String) {
                        Log.d(TAG, text)
                        val gson = Gson()
                        // Only frames with code 0 are dispatched, and a message_type matching no
                        // branch is ignored.
                        val liveMessage = gson.fromJson(text, LiveMessageBean::class.java)
                        if (liveMessage.code == 0) {
                            when (liveMessage.data.message_type) {
                                "online_user_info" -> {
                                    val info = LiveMessageLiveUserEnter::class.java
                                    // message_info is turned back into text with toString() and
                                    // parsed a second time, as the class picked by message_type.
                                    val userInfo =
                                        gson.fromJson(liveMessage.data.message_info.toString(), info)
                                    if (userInfo.live_id == id) {
                                        listener.onUserEnter(userInfo)
                                    }
                                }
                                "online_user_num" -> {
                                    val info = LiveMessgeOnlineInfo::class.java
                                    val userInfo =
                                        gson.fromJson(liveMessage.data.message_info.toString(), info)
                                    if (userInfo.live_id == id) {
                                        listener.onLineNumberUpdate(userInfo)
                                    }
                                }
                                "live_forbid" -> {
                                    val msg = LiveMessageLiveState::class.java
                                    val liveState =
                                        gson.fromJson(liveMessage.data.message_info.toString(), msg)
                                    if (liveState.live_id == id) {
                                        listener.onLiveForbiden(liveState)
                                    }
                                }
                                "live_new_reserve" -> {

                                }
                                "live_end" -> {
                                    val msg = LiveMessageLiveState::class.java
                                    val liveState =
                                        gson.fromJson(liveMessage.data.message_info.toString(), msg)
                                    if (liveState.live_id == id) {
                                        listener.onLiveOverTime(liveState)
                                    }

                                }
                            }
                        }
                    }
                })
    }

    /**
     * Every callback runs on the main thread. Both live_forbid and live_end deliver a
     * LiveMessageLiveState, so each kind needs its own callback.
     */
    interface Listener {
        fun onUserEnter(msg: LiveMessageLiveUserEnter)
        fun onLineNumberUpdate(msg: LiveMessgeOnlineInfo)
        fun onLiveForbiden(msg: LiveMessageLiveState)
        fun onLiveOverTime(msg: LiveMessageLiveState)


    }
}
