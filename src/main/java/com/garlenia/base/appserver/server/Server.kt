/*
 * Wraps the app's backend API in one singleton facade that turns each request into a subscription
 * with callback lambdas. Each request method calls the lazily created ServerApi, passes the result
 * through applyCommon, and subscribes with the caller's success lambda and an error lambda; the
 * result of subscribe is never returned, so callers cannot cancel a request through this object.
 * Error handling varies by method: many forward any Throwable, many forward only ApiException and
 * drop every other failure, and a few ignore the error value or the error entirely. Helpers build
 * download URLs and full service URLs from the base address. uploadWork flattens an upload bean
 * into string fields and named lists through a Gson round trip before sending it.
 */
package com.garlenia.base.appserver.server

import android.util.Log
import com.selnovan.jinux.baselibaray.log.loge
import com.garlenia.base.appserver.server.bean.AdBean
import com.garlenia.base.appserver.server.bean.AlbumTemplateBean
import com.garlenia.base.appserver.server.bean.CertBean
import com.garlenia.base.appserver.server.bean.CopyrightBean
import com.garlenia.base.appserver.server.bean.EuropeGameBean
import com.garlenia.base.appserver.server.bean.HomeDataBean
import com.garlenia.base.appserver.server.bean.ImgAndTxtInfo
import com.garlenia.base.appserver.server.bean.IndustryBean
import com.garlenia.base.appserver.server.bean.ListDataResult
import com.garlenia.base.appserver.server.bean.LiveCompany
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.garlenia.base.appserver.server.bean.LiveOrder
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.appserver.server.bean.LivePermissionStatus
import com.garlenia.base.appserver.server.bean.LiveStreamBean
import com.garlenia.base.appserver.server.bean.LiveUserBean
import com.garlenia.base.appserver.server.bean.MusicBean
import com.garlenia.base.appserver.server.bean.MusicResourceBean
import com.garlenia.base.appserver.server.bean.NewsColumBean
import com.garlenia.base.appserver.server.bean.PatternBean
import com.garlenia.base.appserver.server.bean.PatternResourceBean
import com.garlenia.base.appserver.server.bean.ShareBean
import com.garlenia.base.appserver.server.bean.SoundBean
import com.garlenia.base.appserver.server.bean.TaskArticleBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.TaskWorksResult
import com.garlenia.base.appserver.server.bean.UploadInitBean
import com.garlenia.base.appserver.server.bean.UploadWorkInfo
import com.garlenia.base.appserver.server.bean.UploadWorkInfoResponseBean
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.appserver.server.bean.VideoBean
import com.garlenia.base.constants.Constant
import com.garlenia.base.server.ApiException
import com.garlenia.base.server.applyCommon
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import org.json.JSONObject

/**
 * Kotlin object, so one shared instance holds the lazy API handle and the live-appointment values
 * for the whole process.
 */
object Server {

    /**
     * Built on first use by the ServerApiProvider initializer. The default lazy mode synchronizes
     * that first access, so concurrent first calls still get one instance, and every request
     * method below shares it.
     */
    private val server: ServerApi by lazy(ServerApiProvider)

    /**
     * Status value for the list of all appointments; requestAllLiveAppointmentList sends the same
     * value as the literal 0 rather than reading this field.
     */
    val LIVE_APPOINTMENT_REQUEST_TYPE_ALL = 0
    /**
     * Private and mutable, readable from outside only through
     * getLIVE_APPOINTMENT_REQUEST_TYPE_CURRENT. requestCurrentLiveAppointmentList sends the
     * literal 1 instead of this field, so changing it does not change that request.
     */
    private var LIVE_APPOINTMENT_REQUEST_TYPE_CURRENT = 1
    /**
     * Evaluated once when the object initializes. The download URL helpers use this snapshot,
     * while authSubmit and the ad methods read Constant.BASE_URL again on every call.
     */
    val BASE_API_URL = Constant.BASE_URL.toString()

    /**
     * Builds a direct URL by plain string concatenation, with no encoding of id. For id 42 the
     * result is BASE_API_URL followed by ?service=App.Material_Pattern.Download&id=42.
     */
    fun getGraphDownloadUrl(id: String) = BASE_API_URL+"?service=App.Material_Pattern.Download&id=${id}"

    /**
     * Same concatenation as getGraphDownloadUrl, with the music download service in the query.
     */
    fun getMusicDownloadUrl(id: String) = BASE_API_URL+"?service=App.Material_Music.Download&id=${id}"

    /**
     * Same concatenation as getGraphDownloadUrl, with the sound download service in the query.
     */
    fun getSoundDownloadUrl(id: String) = BASE_API_URL+"?service=App.Material_Sound.Download&id=${id}"

    /**
     * The error lambda defaults to null. In that case the failure is still consumed by the
     * subscription's error handler, but it goes nowhere and the caller hears nothing.
     */
    fun getMaterialPatternList(onSuc: (List<PatternBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // applyCommon is applied before subscribing, as in every request method of this object,
        // and the emitted value reaches onSuc unchanged.
        server.getMaterialPatternList().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 素材-图库
     */
    fun getMaterialPatternResourceList(patternId: String, onSuc: (List<PatternResourceBean>) -> Unit
                                       , onError: ((Throwable) -> Unit)? = null) {
        // patternId is forwarded unchanged; an empty string is sent as is.
        server.getMaterialPatternResourceList(patternId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 素材-音乐
     */
    fun getMaterialMusicList(onSuc: (List<MusicBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        server.getMaterialMusicList().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 素材-音乐-列表
     */
    fun getMaterialMusicResourceList(musicId: String, onSuc: (List<MusicResourceBean>) -> Unit
                                     , onError: ((Throwable) -> Unit)? = null) {
        // musicId is forwarded unchanged, and the resulting list goes to onSuc as the API emits
        // it.
        server.getMaterialMusicResourceList(musicId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 素材-音效
     */
    fun getMaterialSoundList(onSuc: (List<SoundBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        server.getMaterialSoundList().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 首页数据
     */
    fun getHomeData(page: Int, onSuc: (HomeDataBean) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Only ApiException failures reach onError. Any other Throwable is matched by the type
        // check, skipped, and produces no callback.
        server.getHomeData(page).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 获取上传参数
     */
    fun getUploadInitData(ext: String, type: String, onSuc: (UploadInitBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // ext and type are forwarded as given; what they must contain is decided by the server.
        server.getUploadInitData(ext, type).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取设置 行业种类
     */
    fun getIndustryList(onSuc: (List<IndustryBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        server.getIndustryList().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取认证界面 验证码
     */
    fun sendCertMobileCaptcha(mobile: String, ticket: String, randStr: String, onSuc: (Any) -> Unit
        , onError: ((ApiException) -> Unit)? = null) {
        // Same ApiException-only filtering as getHomeData, so other failures of the captcha
        // request are silent.
        server.sendCertMobileCaptcha(mobile, ticket, randStr).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 提交认证信息
     */
    fun authSubmit(path: String,
                   cert: CertBean,
                   onSuc: (Any) -> Unit, onError: ((Throwable) -> Unit)? = null ) {
        // The request URL is Constant.BASE_URL plus the caller's path. Every CertBean field is
        // sent as its own argument in this fixed order, which must match the parameter order of
        // ServerApi.authSubmit.
        server.authSubmit(
            Constant.BASE_URL + path,
            cert.certName,
            cert.certAvatar,
            cert.certLicence,
            cert.certIndustrId,
            cert.certLetter,
            cert.certRealName,
            cert.certMobile,
            cert.certIdCard,
            cert.certIdCardFront,
            cert.certIdCardBack,
            cert.certBankName,
            cert.certBankNo,
            cert.certOther,
            cert.captcha).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取认证信息
     */
    fun getCertInfo(onSuc: (CertBean) -> Unit, onError: ((Throwable) -> Unit)? = null ) {
        // The CertBean emitted by the API goes to onSuc; it is the same type authSubmit reads its
        // fields from.
        server.getCertInfo().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取任务详情
     */
    fun getTaskInfo(taskId: String, onSuc: (TaskBean) -> Unit, onError: ((Throwable) -> Unit)? = null ) {
        server.getTaskInfo(taskId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    fun getCode(mobile: String, ticket: String, randstr: String, type: Int, onSuc: (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // type is passed through unchanged, and onSuc receives whatever value the API emits, typed
        // as Any.
        server.sendAuthCode(mobile, ticket, randstr, type).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取邮箱验证码
     */
    fun sendEmailCode(mail: String, type: Int, onSuc: (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Same shape as getCode for an email address: type is forwarded unchanged, and any
        // Throwable reaches onError.
        server.sendEmailCode(mail, type).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 第三方登录 绑定手机号码 获取验证码
     */
    fun sendBindAuthCodeRequest(mobile: String, token: String, ticket:String, randstr:String, onSuc: (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // The wrapper takes token second but the API call takes it last. Keep the two orders
        // distinct when editing either signature.
        server.sendBindAuthCode(mobile, ticket, randstr, token).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 注册
     */
    fun registerRequest(user_account: String,user_pwd: String,captcha: String, onSuc: (UserBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Arguments keep the caller's order, and the resulting UserBean goes to onSuc.
        server.registerRequest(user_account, user_pwd, captcha).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 登录
     */
    fun loginRequest(code: String,user_account: String,user_pwd: String,user_from: Int, onSuc: (UserBean) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Only ApiException failures reach onError. Other failures of the login request produce no
        // callback.
        server.loginRequest(code,user_account, user_pwd, user_from).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 忘记密码
     */
    fun resetPwdRequest(user_account: String,captcha: String,user_pwd: String, onSuc: (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Arguments are reordered. Callers pass captcha before user_pwd, while the API call
        // receives user_pwd before captcha.
        server.resetPwdRequest(user_account, user_pwd, captcha).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 第三方登陆后绑定手机号
     */
    fun mobileBindRequest(mobile: String,token: String,captcha: String, onSuc: (UserBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Returns a UserBean on success, like login and registration, after the mobile is bound to
        // token.
        server.mobileBindRequest(mobile, token, captcha).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取个人信息
     */
    fun getUserInfo(onSuc: (UserBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        server.getUserInfo().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 退出登录
     */
    fun loginOutRequest(onSuc: (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // onSuc gets the raw emitted value typed as Any; the caller decides what to clear
        // afterwards.
        server.loginOutRequest().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取分享信息
     */
    fun getTaskShareInfo(taskId: String, onSuc: (ShareBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        server.getTaskShareInfo(taskId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取热门任务列表
     */
    fun getHotTasks(onSuc: (List<TaskBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Forwards only ApiException failures, like the other task list methods below.
        server.getHotTasks().applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 提交意见反馈
     */
    fun feedbackRequest(content: String,mobile: String, onSuc: (Any) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // content and mobile are sent unchanged; only ApiException failures reach onError.
        server.feedbackRequest(content, mobile).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 提交视频
     */
    fun uploadWork(
        videoUploadInfo: UploadWorkInfo,
        onSuc: (UploadWorkInfoResponseBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Round-trips the bean through Gson into a map keyed by its serialized field names. With
        // Gson's default object handling, arrays come back as ArrayList, numbers as Double and
        // nested objects as maps, and fields that were null are omitted from the JSON.
        val resultMap : Map<String, Any?> = videoUploadInfo.convert()
        // Keeps only non-empty lists and non-empty strings. Empty values, numbers, booleans,
        // nested objects and omitted nulls are all absent afterwards; for example, {a="x", b=[],
        // c=3} leaves only a.
        val filterMap : Map<String, Any?> = resultMap.filter {
            if (it.value is List<*>) {
                (it.value as List<*>).isNotEmpty()
            } else if (it.value is String) {
                (it.value as String).isNotEmpty()
            } else {
                // The false branch is what removes every value that is neither a List nor a
                // String.
                false
            }
        }
        // The string entries become the plain fields of the request; list entries are not in this
        // map and are passed separately below by name.
        val sampleMap = filterMap.filter {
            it.value is String
        }
        // Non-null cast: works_label must survive the filter as a non-empty list, otherwise this
        // cast throws before any request is made.
        val works_label = filterMap["works_label"] as ArrayList<String>
        // These are nullable casts, so an empty or missing list is passed to the API as null.
        val works_copr = filterMap["works_copr"] as ArrayList<String>?
        val works_pattern = filterMap["works_pattern"] as ArrayList<String>?
        val works_music = filterMap["works_music"] as ArrayList<String>?
        val works_sound = filterMap["works_sound"] as ArrayList<String>?
        loge(filterMap)
        // Any list field other than these five is not sent, because sampleMap keeps only strings.
        server.uploadWorkInfo(
            sampleMap,
            works_label,
            works_copr,
            works_pattern,
            works_music,
            works_sound).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * Converts any value into type O by Gson serialization and deserialization; O is usually
     * inferred from the declared target, as in uploadWork. Being inline with reified type
     * parameters, it compiles into each caller and needs no Class argument.
     */
    inline fun <reified I, reified O> I.convert() : O {
        // A new Gson with default settings is created on each call, so no configuration is shared
        // with other parsers.
        val gson = Gson()
        val json = gson.toJson(this)
        // The anonymous TypeToken subclass captures the full generic type of O, including
        // arguments such as Map<String, Any?>, which a plain class literal would lose.
        return gson.fromJson(json, object : TypeToken<O>() {}.type)
    }

    /**
     * 已上传视频列表
     */
    fun getUploadedVideoList(page: Int, onSuc: (List<TaskBean>) -> Unit, onError: ((ApiException) -> Unit)? = null){
        // Only the page number is sent; no page size is passed here, unlike the methods below that
        // send 10.
        server.getUploadedVideoList(page).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 已付款任务列表
     */
    fun getPaymentList(page: Int, onSuc: (List<TaskBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Same paging and ApiException-only error filtering as getUploadedVideoList.
        server.getPaymentList(page).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * Same pattern as getPaymentList for the task list endpoint.
     */
    fun getTaskList(page: Int, onSuc: (List<TaskBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        server.getTaskList(page).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }


    /**
     * 启动界面 广告
     */
    fun getBootAd(onSuc: (List<AdBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Boot and layer ads share one ServerApi method and differ only in the service query
        // appended to Constant.BASE_URL.
        server.getAd(Constant.BASE_URL + "?service=App.Operation_Bootad.Index").applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 浮层广告
     */
    fun getLayerAd(onSuc: (List<AdBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Same call as getBootAd with the layer ad service query.
        server.getAd(Constant.BASE_URL + "?service=App.Operation_Layerad.Index").applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 启动广告 点击统计
     */
    fun bootAdStatistics(adId: String, onSuc:  (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Click counting also shares one API method: the service query picks the ad kind, and adId
        // is sent with it.
        server.adStatistics(Constant.BASE_URL + "?service=App.Operation_Bootad.Click", adId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 浮层广告 点击统计
     */
    fun layerAdStatistics(adId: String, onSuc:  (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Same as bootAdStatistics with the layer ad click service query.
        server.adStatistics(Constant.BASE_URL + "?service=App.Operation_Layerad.Click", adId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 统计应用启动次数
     */
    fun appStartStatistics(onSuc:  (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // The counting requests pass onSuc the raw emitted value typed as Any, and any Throwable
        // reaches the optional onError.
        server.appStartStatistics().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 统计任务打开次数
     */
    fun taskStatistics(taskId: String, onSuc:  (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // taskId is forwarded unchanged to the open counter.
        server.taskStatistics(taskId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 统计任务分享次数
     */
    fun shareStatistics(taskId: String, onSuc:  (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // taskId is forwarded unchanged to the share counter.
        server.shareStatistics(taskId).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取版权声明列表
     */
    fun getCopyrightList(onSuc: (ArrayList<CopyrightBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // onSuc takes an ArrayList, so ServerApi must emit that concrete type for this call to
        // compile.
        server.getCopyrightList().applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * Returns the private field, so callers can read it but not set it.
     */
    fun getLIVE_APPOINTMENT_REQUEST_TYPE_CURRENT(): Int {
        return LIVE_APPOINTMENT_REQUEST_TYPE_CURRENT
    }

    /**
     * 请求直播预约列表
     */
    fun requestLiveAppointmentList(page: Int, status: Int, onSuc: (List<LiveOrder>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Page size is fixed at 10 and status is forwarded unchanged; the all and current variants
        // further down use the separate playback endpoint instead.
        server.liveOrderList(page, status, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 提交新增的直播预约
     */
    fun commitNewLiveAppointment(name: String,
                                 startTime: Long,
                                 endTime: Long,
                                 goodIds: List<Int>,
                                 onSuc: () -> Unit,
                                 onError: (ApiException)->Unit) {
        // Formats the start time in the device's default time zone as year-month-day
        // hour:minute:second with no zero padding. Calendar months are zero-based, hence the +1,
        // so MONTH 0 becomes 1, and 9 h 5 min 7 s becomes 9:5:7, not 09:05:07.
        val startText = Calendar.getInstance().let {
            // startTime is epoch milliseconds set on a fresh Calendar, so each call formats
            // independently of any other.
            it.timeInMillis = startTime
            "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH)+1}-${it.get(Calendar.DAY_OF_MONTH)} " +
                    "${it.get(Calendar.HOUR_OF_DAY)}:${it.get(Calendar.MINUTE)}:${it.get(Calendar.SECOND)}"
        }
        // Same formatting as startText. Start and end are not compared here, so their order is
        // left to the caller or the server.
        val endText = Calendar.getInstance().let {
            it.timeInMillis = endTime
            "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH)+1}-${it.get(Calendar.DAY_OF_MONTH)} " +
                    "${it.get(Calendar.HOUR_OF_DAY)}:${it.get(Calendar.MINUTE)}:${it.get(Calendar.SECOND)}"
        }
        // This JSONObject is built only for the log line. The request below receives the name,
        // times and ids as separate arguments, not this object.
        JSONObject().apply {
            put("live_name", name)
            put("live_reserve_startime", startText)
            put("live_reserve_endtime", endText)
            // toTypedArray turns the id list into an Array<Int>; the same conversion feeds the API
            // call below.
            put("live_goods_ids[]", goodIds.toTypedArray<Int>())
        }.also { json -> Log.e("json---预约直播---", json.toString()) }

        // onSuc takes no argument, so the emitted value is discarded. Only ApiException failures
        // reach onError, which is required here rather than optional.
        server.commitNewLiveAppointment(name, startText, endText, goodIds.toTypedArray()).applyCommon()
                .subscribe({ onSuc() }, { if (it is ApiException) onError(it) })
    }

    /**
     * 提交修改
     */
    fun changeLiveAppointment(id: Int,
                              name: String,
                              startTime: Long,
                              endTime: Long,
                              goodIds: List<Int>,
                              onSuc: () -> Unit,
                              onError: (ApiException)->Unit) {
        // Repeats the formatting of commitNewLiveAppointment, so both requests send times in the
        // same unpadded local format; change both together.
        val startText = Calendar.getInstance().let {
            it.timeInMillis = startTime
            "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH)+1}-${it.get(Calendar.DAY_OF_MONTH)} " +
                    "${it.get(Calendar.HOUR_OF_DAY)}:${it.get(Calendar.MINUTE)}:${it.get(Calendar.SECOND)}"
        }
        // Same end-time formatting as in commitNewLiveAppointment.
        val endText = Calendar.getInstance().let {
            it.timeInMillis = endTime
            "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH)+1}-${it.get(Calendar.DAY_OF_MONTH)} " +
                    "${it.get(Calendar.HOUR_OF_DAY)}:${it.get(Calendar.MINUTE)}:${it.get(Calendar.SECOND)}"
        }
        // Same call shape as the create request, with the appointment id first.
        server.changeLiveAppointment(id, name, startText, endText, goodIds.toTypedArray()).applyCommon()
                .subscribe({ onSuc() }, { if (it is ApiException) onError(it) })
    }

    fun changeLiveAppointmentName(id: Int, name: String, onSuc: () -> Unit) {
        // Failures are consumed with no callback; onSuc is called only on success.
        server.changeLiveAppointmentName(id, name).applyCommon()
                .subscribe({ onSuc() }, { })
    }

    /**
     * 取消预约
     */
    fun requestCancelLiveAppointment(liveId: Int, onSuc: () -> Unit, onError: () -> Unit) {
        // onError receives no argument, so for any Throwable the caller learns only that the
        // request failed.
        server.requestCancelLiveAppointment(liveId).applyCommon()
                .subscribe({ onSuc() }, { onError() })
    }

    /**
     * 结束直播
     */
    fun requestStopLive(liveId: Int, onSuc: () -> Unit, onError: () -> Unit) {
        // Same callback shape as requestCancelLiveAppointment: no value on success and no error
        // detail on failure.
        server.requestStopLive(liveId).applyCommon()
                .subscribe({ onSuc() }, { onError() })
    }

    /**
     * 开始直播
     */
    fun requestStartLive(liveId: Int, onSuc: (LiveStreamBean) ->Unit, onError: (Throwable) -> Unit) {
        // Both callbacks are required; the LiveStreamBean from the server goes to onSuc unchanged.
        server.requestStartLive(liveId).applyCommon()
                .subscribe({ onSuc(it) }, { onError(it) })
    }

    /**
     * 申请主播权限
     */
    fun requestLivePermission(
        name: String,
        age: Int?,
        profession: String?,
        companyId: Int?,
        desc: String?,
        licenseDesc: String?,
        licensePics: ArrayList<String>,
        onSuc: () -> Unit, onError: ((ApiException) -> Unit)? = null
    ) {
        // age, profession, companyId, desc and licenseDesc are nullable and are passed through as
        // null when absent. licensePics is always a list, possibly empty.
        server.applyLiverPermission(name, age, profession, companyId, desc, licenseDesc, licensePics).applyCommon()
                .subscribe({ onSuc() }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 申请直播权限时的从属机构列表
     */
    fun requestLiveLicenseCompanies(onSuc: (List<LiveCompany>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // The company list is emitted by the API as is; only ApiException failures reach onError.
        server.requestLiveCompanies().applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 重新申请直播权限 直播信息带出
     */
    fun requestLivePermissionInfo(onSuc: (LivePermissionInfo) -> Unit, onError: ((Throwable) -> Unit)?) {
        // onError has no default value, so callers must pass it, though null is allowed.
        server.requestLivePermissionApplyInfo().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    fun requestLiveLicenseStatus(onSuc: (LivePermissionStatus) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // The status bean goes to onSuc as emitted; only ApiException failures are forwarded.
        server.requestLivePermissionStatus().applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 可添加列表
     */
    fun requestLiveGoodsList(keyword: String,
                      page: Int,
                      onSuc: (List<LiveGoods>) -> Unit, onError: (ApiException) -> Unit) {
        // Keyword search with the page size fixed at 10. onError is required and receives only
        // ApiException.
        server.requestLiveGoodsList(keyword, page, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError(it) })
    }

    /**
     * 已准备好列表
     */
    fun requestLiveGoodsReadyList(liveId: Int,
                             onSuc: (List<LiveGoods>) -> Unit, onError: (ApiException) -> Unit) {
        // liveId picks the appointment whose goods list is returned.
        server.requestLiveGoodsReady(liveId).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError(it) })
    }

    /**
     * 添加货品
     */
    fun requestLiveGoodsAdd(liveId: Int, goodsIds: List<Int>, onSuc: () -> Unit, onError: (ApiException) -> Unit) {
        // Converts the ids to an array for the API call; an empty list is still sent.
        server.requestLiveGoodsAdd(liveId, goodsIds.toTypedArray()).applyCommon()
                .subscribe({ onSuc() }, { if (it is ApiException) onError(it) })
    }

    /**
     * 上架
     */
    fun requestLiveGoodsSale(liveId: Int, goodsId: Int, onSuc: () -> Unit, onError: (ApiException) -> Unit) {
        // Sends a single goods id; onSuc gets no value.
        server.requestLiveGoodsSale(liveId, goodsId).applyCommon()
                .subscribe({ onSuc() }, { if (it is ApiException) onError(it) })
    }


    /**
     * 请求所有直播预约
     */
    fun requestAllLiveAppointmentList(page: Int,
                                      limit: Int,
                                      onSuc: (List<LiveOrder>) -> Unit, onError: (Throwable) -> Unit) {
        // Uses the playback list endpoint with status 0, the value of
        // LIVE_APPOINTMENT_REQUEST_TYPE_ALL, and the caller's limit instead of the fixed 10.
        server.requestLivePlaybackList(page, 0, limit).applyCommon()
                .subscribe({ onSuc(it) }, { onError(it) })
    }

    /**
     * 请求未下架的直播预约
     */
    fun requestCurrentLiveAppointmentList(
        page: Int,
        limit: Int, onSuc: (List<LiveOrder>) -> Unit, onError: (Throwable) -> Unit) {
        // Status 1 matches the initial value of LIVE_APPOINTMENT_REQUEST_TYPE_CURRENT, but the
        // literal is used, so changes to that field do not reach this call.
        server.requestLivePlaybackList(page, 1, limit).applyCommon()
                .subscribe({ onSuc(it) }, { onError(it) })
    }

    /**
     * 获取上传作品模板
     */
    fun requestAlbumTemplates(onSuc: (List<AlbumTemplateBean>) -> Unit, onError: (Throwable) -> Unit) {
        server.requestAlbumTemplates().applyCommon()
                .subscribe({ onSuc(it) }, { onError(it) })
    }

    /**
     * 获取视频和故事
     */
    fun requestTaskWorks(taskId: String,
                         itemId: String,
                         onSuc: (TaskWorksResult) -> Unit,
                         onError: (Throwable) -> Unit) {
        // Returns the same TaskWorksResult wrapper as the paged video lists, here selected by task
        // and item ids.
        server.requestTaskWorks(taskId, itemId).applyCommon()
                .subscribe({ onSuc(it) }, { onError(it) })
    }

    /**
     *获取视频的二次认证地址
     */
    fun requestTaskVideoAuthUrl(taskId: String, worksId: String, onSuc: (String) -> Unit, onError: (Throwable) -> Unit) {
        // onSuc receives the URL string the API emits for the given task and works ids.
        server.requestTaskVideoAuthUrl(taskId, worksId).applyCommon()
                .subscribe({ onSuc(it) }, { onError(it) })
    }

    /**
     * 获取欧洲杯列表详情
     */
    fun getEuropeGame(onSuc: (List<EuropeGameBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // The three match requests below share one shape: an optional onError that receives any
        // Throwable.
        server.getEuropaMatchs().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取欧洲杯地址
     */
    fun getMatchLocations(onSuc: (List<String>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        server.getMatchLocations().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 欧洲杯标签
     */
    fun getEuropaTags(onSuc: (List<String>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        server.getEuropaTags().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 获取频道列表
     */
    fun getChannelList(onSuc: (List<NewsColumBean>) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // The channel list comes back as NewsColumBean entries; the channel_id used by the next
        // methods is passed by callers as a string.
        server.getChannelList().applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 作品，可关联的任务列表
     */
    fun getChannelTaskList(
            channel_id: String,
            onSuc: (ArrayList<TaskBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        server.getChannelTaskList(channel_id).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 频道 视频列表
     */
    fun getChannelVideoList(
            channel_id: String,
            page: Int,
            onSuc: (ListDataResult<VideoBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Returns a ListDataResult wrapper rather than a bare list, with the page size fixed at
        // 10.
        server.getChannelVideoList(channel_id, page, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 发布图文文章
     */
    fun addArticle(
            title: String,
            content: String,
            task_id: String,
            item_id: String,
            image_list: ArrayList<String>,
            article_label: String,
            works_hope_id: String,
            works_phone: String,
            works_copr: ArrayList<String>?,
            onSuc: (ImgAndTxtInfo) -> Unit,
            onError: ((ApiException) -> Unit)? = null
    ) {
        // All nine fields go positionally to ServerApi.addArticle in this order. works_copr is the
        // only nullable one, and image_list is sent even when empty.
        server.addArticle(title, content, task_id, item_id, image_list, article_label, works_hope_id, works_phone, works_copr)
                .applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 获取我的图文文章列表
     */
    fun getMyArticleList(
            page: Int,
            onSuc: (ArrayList<TaskBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Page size is fixed at 10, like the other paged lists below.
        server.getMyArticleList(page, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }


    /**
     * 获取任务视频列表
     */
    fun getVideoListByTaskId(
            task_id: String,
            page: Int,
            onSuc: (TaskWorksResult) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Paged by task id, with 10 items per page, returning the same wrapper type as
        // requestTaskWorks.
        server.getVideoListByTaskId(task_id, page, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }


    /**
     * 获取任务图文文章列表
     */
    fun getTaskArticleListByTaskId(
            task_id: String,
            page: Int,
            onSuc: (ListDataResult<TaskArticleBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Paged by task id, with 10 items per page, wrapped in ListDataResult.
        server.getTaskArticleListByTaskId(task_id, page, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 获取指定其他用户信息 个人中心
     */
    fun getOtherUserinfo(
            uid: String,
            onSuc: (UserBean) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // uid selects another user's profile, while getUserInfo returns the current user's.
        server.getOtherUserinfo(uid).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 视频列表 个人中心
     */
    fun getVideoListByUid(
            uid: String,
            page: Int,
            onSuc: (TaskWorksResult) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Same paging as getVideoListByTaskId, keyed by uid instead of task id.
        server.getVideoListByUid(uid, page, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 图文列表 个人中心
     */
    fun getTaskArticleListByUid(
            uid: String,
            page: Int,
            onSuc: (ListDataResult<TaskArticleBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Same paging as getTaskArticleListByTaskId, keyed by uid.
        server.getTaskArticleListByUid(uid, page, 10).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 获取聊天列表
     */
    fun getLiveUserList(
            onSuc: (ArrayList<LiveUserBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        server.getLiveUserList().applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 前端用户选择关联任务列表
     */
    fun getChannelLinkList(
            channel_id: String,
            onSuc: (ArrayList<TaskBean>) -> Unit, onError: ((ApiException) -> Unit)? = null) {
        // Same shape as getChannelTaskList against a different endpoint; onSuc takes an ArrayList.
        server.getChannelLinkList(channel_id).applyCommon()
                .subscribe({ onSuc(it) }, { if (it is ApiException) onError?.invoke(it) })
    }

    /**
     * 邮箱注册
     */
    fun registerEmailRequest(user_account: String, user_pwd: String, captcha: String, onSuc: (UserBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Same shape as registerRequest, sent to the email registration endpoint.
        server.registerEmailRequest(user_account, user_pwd, captcha).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 文章 点赞
     */
    fun zanContent(content_type: String,
                   content_value: String, onSuc: (String) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // content_type and content_value are forwarded unchanged, and onSuc gets the String the
        // API emits.
        server.zanContent(content_type, content_value).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 视频文章的分享信息
     */
    fun getVideoShare(content_type: String,
                      content_value: String, onSuc: (ShareBean) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Takes the same content_type and content_value pair as zanContent.
        server.getVideoShare(content_type, content_value).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }

    /**
     * 重置邮箱
     */
    fun resetEmail(user_account: String, captcha: String, user_passwd: String, onSuc: (Any) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Unlike resetPwdRequest, the arguments keep the caller's order: account, captcha,
        // password.
        server.resetEmail(user_account, captcha, user_passwd).applyCommon()
                .subscribe({ onSuc(it) }, { onError?.invoke(it) })
    }
}
