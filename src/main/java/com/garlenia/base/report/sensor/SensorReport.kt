/*
 * Sends app analytics to the Sensors Analytics SDK from one singleton. init starts the SDK with
 * auto-tracking and registers device and user properties that go with every later event. Each
 * track-style method builds a JSONObject of properties and passes it to
 * SensorsDataAPI.sharedInstance().track under a fixed event name, so all of them depend on init
 * having run the SDK startup. The three video play-state events share one private sender that
 * skips a repeat of the previous event name and play id, kept in two mutable fields. A fixed table
 * of page ids and names backs the create*PageProperties helpers, which return properties rather
 * than sending them.
 */
package com.garlenia.base.report.sensor

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.bean.UploadWorkInfo
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.constants.Constant
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.DeviceUtils
import com.garlenia.base.utils.KeyStore
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * As a Kotlin object there is one instance per process, so the video dedup state below is shared
 * by every caller.
 */
object SensorReport {
    /**
     * Name of the last video state event that was actually sent; only trackUGCVideoState reads and
     * writes it.
     */
    private var oldReportName: String = ""
    /**
     * Play id paired with oldReportName; an event is skipped only when both values match the new
     * call.
     */
    private var oldPlayId = ""
    /**
     * Startup runs before setCommonProperties, so the super properties are registered on the
     * shared instance that startWithConfigOptions has just set up.
     */
    fun init(context: Context) {
        val serverUrl: String = Constant.SHEN_ONLINE_URL//配置 Sensors Analytics 收数地址
        // The OR-ed flags below auto-track app start, app end, screen views and clicks; push
        // tracking and SDK logging are also switched on.
        val saOptions = SAConfigOptions(serverUrl)//此方法为 SDK 初始化的方法
        //开启 Log
        saOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN or SensorsAnalyticsAutoTrackEventType.APP_CLICK)
            .enableTrackPush(true)
            .enableLog(true)
        SensorsDataAPI.startWithConfigOptions(context, saOptions)//启动SDK
        // Adds Fragment screen views to the automatic view tracking.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        setCommonProperties()
    }

    /**
     * Re-runs the same registration. userid and isLogin are read from Foundation at call time, so
     * calling this after login refreshes them for later events.
     */
    fun setLoginCommonProperity(){
        setCommonProperties()
    }

    /**
     * Builds the property set attached to later events; a JSONException from any put skips
     * registration, so the earlier registered values stay in place.
     */
    private fun setCommonProperties() {
        try {
            val commonJson = JSONObject()
            // Cached Android ID from KeyStore; an empty result means none has been stored yet.
            val androidIDKEY = KeyStore.getAndroidIdString()
            // appKey gets this fixed literal, not an Android ID, whatever the variable name says.
            val androidIdString = "未来拍刻"
            commonJson.put("appKey", androidIdString)
            commonJson.put("channelCode", Foundation.flavorChannel)
            if(androidIDKEY.isNotEmpty()){
                commonJson.put("uuid", androidIDKEY)
            } else {
                // First-time path: read the device Android ID and persist it, so later calls take
                // the cached branch and report the same uuid.
                val androidID: String = DeviceUtils.getAndroidID(Foundation.app)
                KeyStore.saveAndroidIDKEY(androidID)
                commonJson.put("uuid", androidID)
            }

            commonJson.put("userid", Foundation.uuserId)
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty token gives
            // isLogin false.
            commonJson.put("isLogin", !TextUtils.isEmpty(Foundation.token))
            commonJson.put("appVersion", Foundation.appVersion)
            // The MAC address is read and sent only after the user has agreed to the protocol;
            // until then the key is left out of this set.
            if (KeyStore.isAgreeProtocol()) {
                commonJson.put("macAddress", DeviceUtils.getMacAddress(Foundation.app))
            }
            commonJson.put("packageName", Foundation.app.packageName)
            // The SDK merges these super properties into every event tracked after this call.
            SensorsDataAPI.sharedInstance().registerSuperProperties(commonJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 任务分享
     */
    fun trackShare(taskId: String, title: String, type: String) {
        // Same pattern as the other track methods: build the properties, send under a fixed event
        // name, and on a JSONException print the trace and send nothing.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("taskID", taskId)
            jsonObject.put("taskName", title)
            jsonObject.put("shareMethod", type)
            SensorsDataAPI.sharedInstance().track("taskShare", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 商品售卖
     */
    fun trackProductSale(
        projectId: Int,
        productName: String,
        liveId: Int,
        liveName: String,
        productOnlineDuration: Long
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("productID", projectId)
            jsonObject.put("productName", productName)
            jsonObject.put("liveID", liveId)
            jsonObject.put("liveName", liveName)
            // The duration goes through toSecond, so callers pass microseconds; for example
            // 2,500,000 becomes 2.
            jsonObject.put("productOnlineDuration", toSecond(productOnlineDuration))
            SensorsDataAPI.sharedInstance().track("productSale", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 直播开始
     */
    fun trackLiveBengin(liveId: Int, liveName: String, isPortrait: Boolean) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("liveID", liveId)
            jsonObject.put("liveName", liveName)
            // anchorID is filled from the current user id.
            jsonObject.put("anchorID", Foundation.uuserId)
            // When no user is loaded, anchorName falls back to an empty string, so the key is
            // still present.
            val user: UserBean? = UserManager.user
            jsonObject.put("anchorName", user?.user_nickname ?: "")
            // livemethod gets one of two fixed labels: the first when isPortrait is true, the
            // second otherwise.
            if (isPortrait) {
                jsonObject.put("livemethod", "竖屏")
            } else {
                jsonObject.put("livemethod", "横屏")
            }
            SensorsDataAPI.sharedInstance().track("liveBegins", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 直播结束
     */
    fun trackLiveEnd(
        liveId: Int,
        liveName: String,
        endReason: Int,
        playLengths: Long,
        isPortrait: Boolean
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("liveID", liveId)
            jsonObject.put("liveName", liveName)
            jsonObject.put("endReason", endReason)
            // playLengths is cut down to whole seconds by toSecond, so 59,999,999 gives 59;
            // endReason is sent as the raw integer.
            jsonObject.put("playLengths", toSecond(playLengths))
            jsonObject.put("anchorID", Foundation.uuserId)
            val user: UserBean? = UserManager.user
            jsonObject.put("anchorName", user?.user_nickname ?: "")
            if (isPortrait) {
                jsonObject.put("livemethod", "竖屏")
            } else {
                jsonObject.put("livemethod", "横屏")
            }
            SensorsDataAPI.sharedInstance().track("liveEnd", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 相册发布按钮
     */
    fun trackAlbumPublish(
        videoId: String,
        videoName: String,
        taskId: String,
        taskName: String,
        tags: String
    ) {
        // All five values are sent unchanged; tags is a single string the caller has already
        // built.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("videoID", videoId)
            jsonObject.put("videoName", videoName)
            jsonObject.put("taskID", taskId)
            jsonObject.put("taskName", taskName)
            jsonObject.put("tags", tags)
            SensorsDataAPI.sharedInstance().track("albumPublish", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 开始测试
     */
    fun trackBeginTest() {
        // The property object is empty, so only the registered common properties go with this
        // event.
        try {
            val jsonObject = JSONObject()
            SensorsDataAPI.sharedInstance().track("beginTest", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 完成测试
     */
    fun trackCompleteTest() {
        try {
            val jsonObject = JSONObject()
            SensorsDataAPI.sharedInstance().track("completeTest", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 任务详情浏览
     */
    fun trackDetailPageView(taskId: String, taskName: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("taskID", taskId)
            jsonObject.put("taskName", taskName)
            SensorsDataAPI.sharedInstance().track("detailPageView", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 全屏播放视频开始
     */
    fun trackUGCVideoPlay(
        videoID: String,
        videoName: String,
        taskID: String,
        taskName: String,
        videoLength: String,
        playid: String,
        tags : String
    ) {
        // Sends event name play with an empty playLengths through the shared deduplicating sender.
        trackUGCVideoState(
            "play",
            videoID,
            videoName,
            taskID,
            taskName,
            videoLength,
            playid,
            "",
            tags
        )
    }

    /**
     * 有效播放
     */
    fun trackUGCVideoPlayTrue(
        videoID: String,
        videoName: String,
        taskID: String,
        taskName: String,
        videoLength: String,
        playid: String,
        tags : String
    ) {
        // Sends event name playTure as written, with a fixed playLengths of "22". Because that
        // name is part of the dedup key, it never blocks or gets blocked by play or stop.
        trackUGCVideoState(
            "playTure",
            videoID,
            videoName,
            taskID,
            taskName,
            videoLength,
            playid,
            "22",
            tags
        )
    }

    /**
     * 全屏视频播放结束
     */
    fun trackUGCVideoStop(
        videoID: String,
        videoName: String,
        taskID: String,
        taskName: String,
        videoLength: String,
        playid: String,
        playLengths: String,
        tags : String
    ) {
        // This is the only variant that passes a caller-supplied playLengths.
        trackUGCVideoState(
            "stop",
            videoID,
            videoName,
            taskID,
            taskName,
            videoLength,
            playid,
            playLengths,
            tags
        )
    }

    /**
     * 视频播放状态
     */
    private fun trackUGCVideoState(
        reportName: String,
        videoID: String,
        videoName: String,
        taskID: String,
        taskName: String,
        videoLengths: String,
        playid: String,
        playLengths: String,
        videoData : String
    ) {
        // Shared sender for the three video events; the tags value arrives as the videoData
        // parameter.
        try {
            // Drops a call that repeats the last sent name and play id. Example: play(p1) is sent,
            // a second play(p1) is dropped, stop(p1) is sent, and a later play(p1) is sent again
            // because the last event is now stop.
            if (oldReportName == reportName && oldPlayId == playid) {
                return
            }
            val jsonObject = JSONObject()
            jsonObject.put("substanceid", videoID)
            jsonObject.put("substancename", videoName)
            jsonObject.put("contentType", "video")
            jsonObject.put("taskID", taskID)
            jsonObject.put("tags", videoData)
            jsonObject.put("taskName", taskName)
            jsonObject.put("videoLengths", videoLengths)
            jsonObject.put("playid", playid)
            jsonObject.put("playLengths", playLengths)
            jsonObject.put("playSource", "App")
            jsonObject.put("tags", videoData)

            Log.e("json", jsonObject.toString())
            // A JSONException from any put jumps to the catch before this point, so the previous
            // pair stays and a repeat of this call is not dropped.
            oldReportName = reportName
            oldPlayId = playid
            SensorsDataAPI.sharedInstance().track(reportName, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * source is sent unchanged as entrance.
     */
    fun trackCameraFrom(source: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("entrance", source)
            SensorsDataAPI.sharedInstance().track("capturePageView", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Integer division by one million turns microseconds into seconds and drops the remainder:
     * 1,999,999 gives 1, and negative values round toward zero.
     */
    private fun toSecond(mic: Long): Long {
        return mic / 1000000
    }

    /**
     * videoaddMethod：0 全部位于私有目录，1 全部不在私有目录，2 混合
     */
    fun trackUploadVideo(videoUploadInfo: UploadWorkInfo) {
        // Each video path is checked for the app's private files directory as a prefix, to
        // classify where the clips came from.
        val path : String = Foundation.app.filesDir.absolutePath
        // The result is 0 when every path is inside, 1 when none is, and 2 for a mix; for example
        // [<files>/a.mp4, /sdcard/b.mp4] gives 2. An empty collection gives 0, because all is true
        // when nothing fails. The check is a plain startsWith, so a sibling directory whose path
        // begins with the same text also counts as inside.
        val videoaddMethod: Int = if(videoUploadInfo.media_video_url.all { it.startsWith(path) }){
            //本地
            0

        } else if(!videoUploadInfo.media_video_url.any { it.startsWith(path) }){
            1
        } else {
            //混合
            2
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("videoID", videoUploadInfo.item_id)
            jsonObject.put("videoName", videoUploadInfo.works_name)
            jsonObject.put("taskID", videoUploadInfo.task_id)
            jsonObject.put("taskName", videoUploadInfo.task_name)
            // Label names are joined with commas: [a, b] becomes "a,b", and an empty list gives
            // "".
            jsonObject.put("tags", videoUploadInfo.works_label_name.joinToString(","))
            jsonObject.put("videoaddMethod", videoaddMethod)
            jsonObject.put("addFilter", videoUploadInfo.hasFilter)
            // addPatterns and addAudio are true when their collections are non-empty.
            jsonObject.put("addPatterns", !videoUploadInfo.works_pattern.isEmpty())
            jsonObject.put("addAudio", !videoUploadInfo.works_music.isEmpty())
            // Uses the same event name as trackCameraFrom, so the two can only be told apart by
            // their properties.
            SensorsDataAPI.sharedInstance().track("capturePageView", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the page table; each entry is a [pageid, pagename] list.
     */
    fun getPages(): List<List<String>> {
        return pages
    }

    /**
     * Built once when the object is initialized, by splitting on newlines and then on hyphens; the
     * third line gives ["app03", its name]. A name that contains a hyphen would split into extra
     * parts, and only the first two are used.
     */
    private val pages: List<List<String>> =
        ("app01-首页\n" + "app02-拍摄页面\n" + "app03-拍摄成功页面\n" + "app04-添加标题页面\n" + "app05-账号登录页面\n" + "app06-账号注册页面\n" + "app07-预约直播页\n" + "app08-发起直播页\n" + "app09-正在直播页\n" + "app10-UGC视频展示页")
            .split("\n")
            .map{ it.split("-") }

    /**
     * prop[0] becomes pageid and prop[1] becomes pagename; a list with fewer than two items throws
     * IndexOutOfBoundsException, which is not a JSONException.
     */
    @Throws(JSONException::class)
    fun createPageProperties(prop: List<String>): JSONObject {
        val pageId = prop[0]
        val pageName = prop[1]
        val properties = JSONObject()
        properties.put("pageid", pageId)
        properties.put("pagename", pageName)
        return properties
    }

    @Throws(JSONException::class)
    fun createHomePageProperties(): JSONObject {
        // Index 0 is the app01 row. Each helper below is tied by index to one row, so reordering
        // the page string changes what every helper returns.
        return createPageProperties(getPages()[0])
    }

    @Throws(JSONException::class)
    fun createShortVideoRecordPageProperties(): JSONObject {
        return createPageProperties(getPages()[1])
    }

    @Throws(JSONException::class)
    fun createShortVideoRecordSuccessProperties() : JSONObject {
        return createPageProperties(getPages()[2])
    }

    @Throws(JSONException::class)
    fun createAddTitlePageProperties() : JSONObject {
        return createPageProperties(getPages()[3])
    }

    @Throws(JSONException::class)
    fun createLoginPageProperties(): JSONObject{
        return createPageProperties(getPages()[4])
    }
    @Throws(JSONException::class)
    fun createRegisterPageProperties(): JSONObject{
        return createPageProperties(getPages()[5])
    }
    @Throws(JSONException::class)
    fun createAppointmentPageProperties() : JSONObject {
        return createPageProperties(getPages()[6])
    }
    @Throws(JSONException::class)
    fun createStartLivePageProperties() : JSONObject {
        return createPageProperties(getPages()[7])
    }
    @Throws(JSONException::class)
    fun createLivingPageProperties() : JSONObject {
        return createPageProperties(getPages()[8])
    }
    @Throws(JSONException::class)
    fun createUGCPageProperties() : JSONObject{
      return  createPageProperties(getPages()[9])
    }

    /**
     * Sends both flags unchanged under the custom event name AppStart.
     */
    fun AppStart(
        is_first_time : Boolean,
        resume_from_background : Boolean){
        try {
            val jsonObject = JSONObject()
            jsonObject.put("is_first_time", is_first_time)
            jsonObject.put("resume_from_background", resume_from_background)
            SensorsDataAPI.sharedInstance().track("AppStart", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 应用退出
     */
    fun AppEnd(
        event_duration : Long,
        screen_name : String,
        title : String){
        // event_duration is sent as given, without the toSecond conversion used by the live and
        // product events.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("event_duration", event_duration)
            jsonObject.put("screen_name", screen_name)
            jsonObject.put("title", title)
            SensorsDataAPI.sharedInstance().track("AppEnd", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 一级面板浏览（横滑切换）
     */
    fun panelchange(
        firstLevelPanelID : String,
        firstLevelPanelName : String
    ){
        // Both panel values are sent unchanged under panelchange.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("firstLevelPanelID", firstLevelPanelID)
            jsonObject.put("firstLevelPanelName", firstLevelPanelName)
            SensorsDataAPI.sharedInstance().track("panelchange", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 任务视频卡片点击记录
     */
    fun contentClick(
        firstLevelPanelID : String,
        firstLevelPanelName : String,
        recommendPosition : String,
        contentType : String,
        substanceid : String,
        substancename : String,
        buttonName : String
    ){
        try {
            val jsonObject = JSONObject()
            jsonObject.put("firstLevelPanelID", firstLevelPanelID)
            jsonObject.put("firstLevelPanelName", firstLevelPanelName)
            jsonObject.put("recommendPosition", recommendPosition)
            // The three topic fields are always empty strings, so these keys appear on every
            // contentClick event.
            jsonObject.put("topicName", "")
            jsonObject.put("topicID", "")
            jsonObject.put("topicPosition", "")
            jsonObject.put("contentType", contentType)
            jsonObject.put("substanceid", substanceid)
            jsonObject.put("substancename", substancename)
            jsonObject.put("buttonName", buttonName)
            SensorsDataAPI.sharedInstance().track("contentClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 分享
     */
    fun Share(
        contentType : String,
        substanceid : String,
        substancename : String,
        taskID : String,
        taskName : String,
        tags : String,
        anchorID : String,
        anchorName : String,
        shareMethod : String
    ){
        try {
            val jsonObject = JSONObject()
            jsonObject.put("contentType", contentType)
            jsonObject.put("substanceid", substanceid)
            jsonObject.put("substancename", substancename)
            jsonObject.put("taskID", taskID)
            jsonObject.put("taskName", taskName)
            jsonObject.put("tags", tags)
            jsonObject.put("anchorID", anchorID)
            jsonObject.put("anchorName", anchorName)
            jsonObject.put("shareMethod", shareMethod)
            SensorsDataAPI.sharedInstance().track("Share", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 点赞
     */
    fun thumbsUp(
        contentType : String,
        substanceid : String,
        substancename : String,
        taskID : String,
        taskName : String,
        tags : String,
        anchorID : String,
        anchorName : String,
        shareMethod : String
    ){
        // Same fields as Share, shareMethod included, sent under thumbsUp.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("contentType", contentType)
            jsonObject.put("substanceid", substanceid)
            jsonObject.put("substancename", substancename)
            jsonObject.put("taskID", taskID)
            jsonObject.put("taskName", taskName)
            jsonObject.put("tags", tags)
            jsonObject.put("anchorID", anchorID)
            jsonObject.put("anchorName", anchorName)
            jsonObject.put("shareMethod", shareMethod)
            SensorsDataAPI.sharedInstance().track("thumbsUp", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * UGC视频发布自动上报
     */
    fun userGeneratedContentVideo(
        videoUploadInfo: UploadWorkInfo
    ){
        // addMethod is derived with the same 0/1/2 path rule as trackUploadVideo.
        val path : String = Foundation.app.filesDir.absolutePath
        val videoaddMethod: Int = if(videoUploadInfo.media_video_url.all { it.startsWith(path) }){
            //本地
            0

        } else if(!videoUploadInfo.media_video_url.any { it.startsWith(path) }){
            1
        } else {
            //混合
            2
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("substanceid", videoUploadInfo.item_id)
            jsonObject.put("substancename", videoUploadInfo.works_name)
            jsonObject.put("taskID", videoUploadInfo.task_id)
            jsonObject.put("taskName", videoUploadInfo.task_name)
            jsonObject.put("contentType", "video")
            jsonObject.put("tags", videoUploadInfo.works_label_name.joinToString(","))
            jsonObject.put("addMethod", videoaddMethod)
            jsonObject.put("addFilter", videoUploadInfo.hasFilter)
            jsonObject.put("addPatterns", !videoUploadInfo.works_pattern.isEmpty())
            jsonObject.put("addAudio", !videoUploadInfo.works_music.isEmpty())
            val user: UserBean? = UserManager.user
            // anchorID is the current user id only when a user is loaded. Otherwise let yields
            // null, and JSONObject.put with a null value removes the key, so anchorID is absent.
            jsonObject.put("anchorID", user?.let { Foundation.uuserId })
            // A certified user is named by the certificate name, others by nickname; with no user
            // the value is null, so anchorName is absent too.
            jsonObject.put("anchorName", if(user?.isCertSuccess() == true) user.user_cert_name else user?.user_nickname)

            SensorsDataAPI.sharedInstance().track("userGeneratedContent", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * UGC图文发布自动上报
     */
    fun userGeneratedContentImgAndTxt(
        substanceid : String,
        substancename : String,
        taskID : String,
        taskName : String,
        tags : String

    ){
        try {
            val jsonObject = JSONObject()
            jsonObject.put("substanceid", substanceid)
            jsonObject.put("substancename", substancename)
            jsonObject.put("taskID", taskID)
            jsonObject.put("taskName", taskName)
            jsonObject.put("tags", tags)
            jsonObject.put("contentType", "Graphic")
            // addMethod is the string "1" and filter, patterns and audio are empty strings,
            // whereas the video variant sends computed numbers and booleans.
            jsonObject.put("addMethod", "1")
            jsonObject.put("addFilter", "")
            jsonObject.put("addPatterns", "")
            jsonObject.put("addAudio", "")
            val user: UserBean? = UserManager.user
            // Same anchor rules as userGeneratedContentVideo: both keys disappear when no user is
            // loaded.
            jsonObject.put("anchorID", user?.let { Foundation.uuserId })
            jsonObject.put("anchorName", if(user?.isCertSuccess() == true) user.user_cert_name else user?.user_nickname)

            SensorsDataAPI.sharedInstance().track("userGeneratedContent", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 拍摄按钮点击上报
     */
    fun captureClick(
    ){
        // Empty properties; only the registered common ones go with captureClick.
        try {
            val jsonObject = JSONObject()
            SensorsDataAPI.sharedInstance().track("captureClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 图文详情浏览页
     */
    fun graphicView(
        substanceid : String,
        substancename : String,
        taskID : String,
        taskName : String,
        tags : String,
        anchorID : String,
        anchorName : String
    ){
        // Here anchorID and anchorName come from the caller, unlike the live and UGC events that
        // read the current user.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("substanceid", substanceid)
            jsonObject.put("substancename", substancename)
            jsonObject.put("taskID", taskID)
            jsonObject.put("taskName", taskName)
            jsonObject.put("tags", tags)
            jsonObject.put("anchorID", anchorID)
            jsonObject.put("anchorName", anchorName)
            SensorsDataAPI.sharedInstance().track("graphicView", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 图文点击
     */
    fun graphicClick(
        substanceid : String,
        substancename : String,
        taskID : String,
        taskName : String,
        tags : String,
        anchorID : String,
        anchorName : String
    ){
        // Same fields and caller-supplied anchor values as graphicView, sent under graphicClick.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("substanceid", substanceid)
            jsonObject.put("substancename", substancename)
            jsonObject.put("taskID", taskID)
            jsonObject.put("taskName", taskName)
            jsonObject.put("tags", tags)
            jsonObject.put("anchorID", anchorID)
            jsonObject.put("anchorName", anchorName)
            SensorsDataAPI.sharedInstance().track("graphicClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 达人主页浏览
     */
    fun anchordetailpageView(
        anchorID : String,
        anchorName : String
    ){
        // Both anchor values are sent unchanged.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("anchorID", anchorID)
            jsonObject.put("anchorName", anchorName)
            SensorsDataAPI.sharedInstance().track("anchordetailpageView", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
