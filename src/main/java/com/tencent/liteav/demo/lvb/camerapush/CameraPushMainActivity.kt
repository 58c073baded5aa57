/*
 * Runs one live session in a fixed order. onCreate builds the RTMP pusher on the preview view,
 * applies the saved camera settings and posts startLive. startLive asks the server for the push
 * address, starts pushing and only then starts the message manager. Message callbacks, the stop
 * button and onDestroy all go through stopPush. The shared liveEnded flag means the server's stop
 * request goes out at most once, and not at all when the server already ended the live or it never
 * started.
 */
package com.tencent.liteav.demo.lvb.camerapush

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import android.view.TextureView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlenia.base.Preference
import com.garlenia.base.app.ConfirmDialogFragment
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.garlenia.base.appserver.server.bean.LiveMessageLiveState
import com.garlenia.base.appserver.server.bean.LiveMessageLiveUserEnter
import com.garlenia.base.appserver.server.bean.LiveMessgeOnlineInfo
import com.garlenia.base.data.LiveAppointmentItem
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.tencent.live2.V2TXLiveCode
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePusher
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.liteav.demo.livepusher.R
import com.tencent.liteav.demo.lvb.camerapush.livestore.LiveMessageManager
import com.tencent.liteav.demo.lvb.dialog.LiveBeautyDialogFragment
import com.tencent.liteav.demo.lvb.dialog.LiveFilterDialogFragment
import com.tencent.liteav.demo.lvb.dialog.LiveStopWarningDialogFragment
import com.tencent.liteav.demo.lvb.dialog.LiveStoreDialogFragment
import com.tencent.liteav.demo.lvb.dialog.LiveTimeOutDialogFragment
import com.tencent.liteav.demo.lvb.dialog.UpLoadingDialog

/**
 * The live room of the anchor for one appointment ("item"): it starts the live on the server,
 * pushes the camera to the address the server gives, with the camera and orientation saved by
 * LiveSettingsActivity, and follows the live messages (viewers, a forbidden or ended live). Leaving
 * ends the live on the server.
 */
@Route(path = "/live/LIVE_PUSHER_ACTIVITY")
class CameraPushMainActivity : AppCompatActivity() {

    /**
     * Read from the intent's "item" extra in onCreate; storeDialog, startLive and every server
     * request use it, so none of them may run before that.
     */
    private lateinit var item: LiveAppointmentItem
    private lateinit var pusher: V2TXLivePusher
    private lateinit var messageManager: LiveMessageManager
    private val loadingDialog by lazy { UpLoadingDialog(this) }
    /**
     * Lazy, so the pusher is first read on a button click, after onCreate has assigned it.
     */
    private val beautyDialog by lazy { LiveBeautyDialogFragment(pusher.getBeautyManager()) }
    private val filterDialog by lazy { LiveFilterDialogFragment(resources, pusher) }
    private val storeDialog by lazy {
        // The selection callback saves the chosen goods under "saveliveGoods", or LiveGoods("", 0,
        // "") when nothing is chosen, then updates the on-sale tip.
        LiveStoreDialogFragment(item.id, liveGoods) { selected ->
            Preference.save("saveliveGoods", selected ?: LiveGoods("", 0, ""))
            showSaleGoods(selected)
        }
    }

    /** The goods of the live: those of the appointment, then the server's ready list. */
    private val liveGoods = ArrayList<LiveGoods>()
    /**
     * Zero until a push has started; while it stays zero, liveDuration reports 00:00:00.
     */
    private var pushStartTime = 0L
    /**
     * Kept as the text the message manager sends, so the over-time dialog can show the last count.
     */
    private var userCount = "0"
    /** Set once the live is over on the server (ended here, forbidden, or over time). */
    private var liveEnded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = intent.getParcelableExtra("item")!!
        requestedOrientation = savedOrientation()
        setContentView(R.layout.activity_camera_push_main)
        liveGoods.addAll(item.goods)

        // The pusher is created and bound to the preview before applySettings, which needs it to
        // set the quality and restart the camera.
        pusher = V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP)
        pusher.setRenderView(findViewById<TextureView>(R.id.pusherView))
        applySettings()
        pusher.startMicrophone()

        findViewById<TextView>(R.id.liveTitle).text = item.title
        showUserCount(userCount)
        showSaleGoods(null)

        findViewById<TextView>(R.id.btnBeauty).setOnClickListener {
            beautyDialog.show(supportFragmentManager)
        }
        findViewById<TextView>(R.id.btnFilter).setOnClickListener {
            filterDialog.show(supportFragmentManager)
        }
        findViewById<TextView>(R.id.btnStore).setOnClickListener {
            storeDialog.show(supportFragmentManager)
        }
        findViewById<TextView>(R.id.btnSettings).setOnClickListener {
            // LiveSettingsActivity comes back here with the item (onNewIntent)
            startActivity(Intent(this, LiveSettingsActivity::class.java).putExtra("item", item))
        }
        findViewById<TextView>(R.id.btnStop).setOnClickListener {
            confirmStop()
        }

        // The server's ready list replaces the appointment's goods only when it is non-empty; a
        // failed request keeps the appointment's goods.
        Server.requestLiveGoodsReadyList(item.id, { goods ->
            if (goods.isNotEmpty()) {
                liveGoods.clear()
                liveGoods.addAll(goods)
            }
        }, {})

        // Assigned in onCreate because stopPush, which onDestroy calls, uses it.
        messageManager = LiveMessageManager(item.id)
        // the popup loading dialog needs the laid-out content view
        window.decorView.post { startLive() }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // back from LiveSettingsActivity: the saved camera and orientation apply at once
        requestedOrientation = savedOrientation()
        applySettings()
    }

    /**
     * A saved 0 means portrait; 1 (the default) or any other value means landscape.
     */
    private fun savedOrientation(): Int =
        if (Preference.getInt("screenOrientationDefault", 1) == 0) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    /** Camera and orientation as LiveSettingsActivity saved them (list positions). */
    private fun applySettings() {
        // A saved 0, which is also the default, selects the front camera.
        val frontCamera = Preference.getInt("cameraDefault", 0) == 0
        // The resolution is 960x540 in either orientation; only the mode follows the saved
        // orientation.
        val quality = V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540)
        quality.videoResolutionMode = if (savedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait
        else V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModeLandscape
        pusher.setVideoQuality(quality)
        // Stopping first lets a running camera restart with a newly saved front or back choice.
        pusher.stopCamera()
        pusher.startCamera(frontCamera)
    }

    private fun startLive() {
        loadingDialog.show("正在开启直播")
        // The success path checks isDestroyed first, so a reply that arrives after the activity
        // closed starts no push.
        Server.requestStartLive(item.id, { stream ->
            if (isDestroyed) return@requestStartLive
            loadingDialog.dismiss()
            // A refused push only shows a toast. liveEnded stays false, so leaving still ends the
            // live on the server.
            if (pusher.startPush(stream.stream_push_rtmp) != V2TXLiveCode.V2TXLIVE_OK) {
                showShortToast("推流失败，请稍候重试")
                return@requestStartLive
            }
            pushStartTime = SystemClock.elapsedRealtime()
            messageManager.start(messageListener)
        }, {
            loadingDialog.dismiss()
            showShortToast(it.message ?: "开启直播失败")
            // Marked ended so that onDestroy, reached through finish, sends no stop request for a
            // live that never started.
            liveEnded = true
            finish()
        })
    }

    /**
     * Property initializers run when the activity is constructed, so this listener exists before
     * onCreate posts startLive, even though it is declared below.
     */
    private val messageListener = object : LiveMessageManager.Listener {
        override fun onUserEnter(msg: LiveMessageLiveUserEnter) {
            findViewById<TextView>(R.id.userEnterTip).text = "${msg.nickname} 进入了直播间"
        }

        override fun onLineNumberUpdate(msg: LiveMessgeOnlineInfo) {
            showUserCount(msg.num)
        }

        // The server has already ended the live, so only the local push stops; the warning dialog
        // closes the activity when it is dismissed.
        override fun onLiveForbiden(msg: LiveMessageLiveState) {
            stopPush()
            liveEnded = true
            LiveStopWarningDialogFragment.createWarningDialogForIllegle().apply {
                onDismissListener = DialogInterface.OnDismissListener { finish() }
            }.show(supportFragmentManager)
        }

        override fun onLiveOverTime(msg: LiveMessageLiveState) {
            val duration = liveDuration()
            stopPush()
            liveEnded = true
            // The dialog shows the pushed time and the last viewer count; dismissing it closes the
            // activity.
            LiveTimeOutDialogFragment().apply {
                setLiveDuration(duration)
                setUserCount(userCount)
                onDismissListener = DialogInterface.OnDismissListener { finish() }
            }.show(supportFragmentManager)
        }
    }

    private fun showUserCount(count: String) {
        userCount = count
        findViewById<TextView>(R.id.onlineCount).text = "${count}人观看"
    }

    private fun showSaleGoods(goods: LiveGoods?) {
        findViewById<TextView>(R.id.saleGoodsTip).text =
            if (goods == null || goods.goods_id == 0) "" else "讲解中：${goods.goods_name}"
    }

    /** Pushed time as HH:mm:ss. */
    private fun liveDuration(): String {
        // Counts whole seconds since the push began. For example, 3725 s gives 3725/3600 = 1,
        // 3725/60 % 60 = 2 and 3725 % 60 = 5, so 01:02:05.
        val seconds = if (pushStartTime == 0L) 0 else (SystemClock.elapsedRealtime() - pushStartTime) / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /**
     * Stops the messages first, then the push, camera and microphone; endLive and onDestroy can
     * both call it in one session.
     */
    private fun stopPush() {
        messageManager.stop()
        pusher.stopPush()
        pusher.stopCamera()
        pusher.stopMicrophone()
    }

    private fun confirmStop() {
        ConfirmDialogFragment().apply {
            questionString = "确定结束直播吗？"
            descString = "结束后观众将无法继续观看"
            confirmButtonString = "结束直播"
            cancelButtonString = "取消"
            onConfirmClick = { endLive() }
        }.show(supportFragmentManager)
    }

    /** Ends the live on the server, then leaves. */
    private fun endLive() {
        stopPush()
        // The live was already ended by the server or a failed start, so this leaves without
        // another stop request.
        if (liveEnded) {
            finish()
            return
        }
        // Set before the request so that onDestroy, reached through finish, does not send a second
        // one; either reply leaves.
        liveEnded = true
        Server.requestStopLive(item.id, {
            showShortToast("直播已结束")
            finish()
        }, {
            finish()
        })
    }

    override fun onBackPressed() {
        // Back goes through the same confirmation as the stop button instead of leaving at once.
        confirmStop()
    }

    override fun onDestroy() {
        // leaving without the stop button (the task was closed) still ends the live
        if (!liveEnded) {
            liveEnded = true
            // Both replies are ignored because the activity is already going away.
            Server.requestStopLive(item.id, {}, {})
        }
        stopPush()
        loadingDialog.dismiss()
        super.onDestroy()
    }
}
