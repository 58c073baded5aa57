/*
 * Declares the app server's HTTP contract for Retrofit, which builds the implementation from these
 * annotations. Each method is one request, either a GET with query parameters or a form-encoded
 * POST, and each returns an RxJava Observable of the shared Response wrapper, typed by the payload
 * expected in it. The server call is chosen by the service query value rather than by a path. Many
 * methods default device_type to 2 and read device_token and app_version from Foundation, so
 * Kotlin callers pass only the business arguments.
 */
package com.garlenia.base.appserver.server

import android.os.Build

import com.garlenia.base.Foundation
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
import com.garlenia.base.appserver.server.bean.UploadWorkInfoResponseBean
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.appserver.server.bean.VideoBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ServerApi {

    /**
     * Kotlin defaults apply only to Kotlin callers, and Java callers must pass every argument.
     * type has no default and must be chosen by the caller. ticket and randStr are posted
     * unchanged.
     */
    @FormUrlEncoded
    @POST("?service=App.Register.Mobile_captcha")
    fun sendAuthCode(@Field("mobile") mobile: String,
                     @Field("ticket") ticket: String,
                     @Field("randStr") randStr: String,
                     @Field("type") type: Int,
                     @Field("device_type") deviceType: Int = 2): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Follows the same captcha flow as sendAuthCode, but it carries the session token in place of
     * type, and user_from defaults to 1.
     */
    @FormUrlEncoded
    @POST("?service=App.Register.Bind_mobile_captcha")
    fun sendBindAuthCode(@Field("mobile") mobile: String,
                         @Field("ticket") ticket: String,
                         @Field("randStr") randStr: String,
                         @Field("token") token: String,
                         @Field("user_from") userFrom: Int = 1,
                         @Field("device_type") deviceType: Int = 2): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * The email variant sends no ticket or randStr, only email, type and device_type.
     */
    @FormUrlEncoded
    @POST("?service=App.Register.Email_captcha")
    fun sendEmailCode(@Field("email") email: String, @Field("type") type: Int, @Field("device_type") deviceType: Int = 2): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * All seven fields are always sent. When omitted, device_token and app_version are read from
     * Foundation at the moment of the call, so a token changed after startup is used by the next
     * login. The payload is decoded as UserBean.
     */
    @FormUrlEncoded
    @POST("?service=App.Login.In")
    fun loginRequest(@Field("code") code: String, @Field("user_account") userAccount: String, @Field("user_passwd") userPassword: String, @Field("user_from") userFrom: Int, @Field("device_token") deviceToken: String = Foundation.deviceToken, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<UserBean>>

    /**
     * Sends no parameters of its own, and the payload is left untyped.
     */
    @GET("?service=App.Login.Out")
    fun loginOutRequest(): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Unlike loginRequest, it sends no device_token or app_version, only the account, the new
     * password, the captcha and device_type.
     */
    @FormUrlEncoded
    @POST("?service=App.Login.Reset")
    fun resetPwdRequest(@Field("user_account") userAccount: String, @Field("user_passwd") userPassword: String, @Field("captcha") captcha: String, @Field("device_type") deviceType: Int = 2): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Like loginRequest, it sends device_token and app_version and decodes a UserBean. The account
     * is identified by token, not by a password.
     */
    @FormUrlEncoded
    @POST("?service=App.Login.Bind_mobile")
    fun mobileBindRequest(@Field("mobile") mobile: String, @Field("token") token: String, @Field("captcha") captcha: String, @Field("user_from") userFrom: Int = 1, @Field("device_token") deviceToken: String = Foundation.deviceToken, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<UserBean>>

    /**
     * Sends the same field set as registerEmailRequest, and only the service value differs between
     * the two.
     */
    @FormUrlEncoded
    @POST("?service=App.Register.Mobile")
    fun registerRequest(@Field("user_account") userAccount: String, @Field("user_passwd") userPassword: String, @Field("captcha") captcha: String, @Field("device_token") deviceToken: String = Foundation.deviceToken, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<UserBean>>

    /**
     * Its fields and defaults match registerRequest exactly. Only the service value differs.
     */
    @FormUrlEncoded
    @POST("?service=App.Register.Email")
    fun registerEmailRequest(@Field("user_account") userAccount: String, @Field("user_passwd") userPassword: String, @Field("captcha") captcha: String, @Field("device_token") deviceToken: String = Foundation.deviceToken, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<UserBean>>

    /**
     * Pages are requested by number, with a page size of 10 unless one is given. The same
     * page/limit pair and default recur in most list calls below.
     */
    @FormUrlEncoded
    @POST("?service=App.Content_Task.Index")
    fun getHomeData(
            @Field("page") page: Int,
            @Field("limit") limit: Int = 10
    ): Observable<com.garlenia.base.server.Response<HomeDataBean>>

    /**
     * A parameterless GET, decoded into the same UserBean type as the login calls.
     */
    @GET("?service=App.User_Center.Info")
    fun getUserInfo(): Observable<com.garlenia.base.server.Response<UserBean>>

    @POST("?service=App.Content_Task.In")
    fun getHotTasks(): Observable<com.garlenia.base.server.Response<List<TaskBean>>>

    /**
     * task_id is a String here, while the live-stream calls below use Int ids.
     */
    @FormUrlEncoded
    @POST("?service=App.Content_Task.Info")
    fun getTaskInfo(@Field("task_id") taskId: String): Observable<com.garlenia.base.server.Response<TaskBean>>

    /**
     * A paged list decoded as List<TaskBean>, with the default limit of 10.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Task.Index")
    fun getTaskList(@Field("page") page: Int, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<List<TaskBean>>>


    /**
     * Decoded as List<TaskBean>, the same shape as getTaskList, and paged the same way.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Works.App_lists")
    fun getUploadedVideoList(@Field("page") page: Int, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<List<TaskBean>>>

    /**
     * Returns TaskWorksResult, the wrapper type also used by getVideoListByUid and
     * requestTaskWorks.
     */
    @FormUrlEncoded
    @POST("?service=App.Content_Task.Task_works")
    fun getVideoListByTaskId(@Field("task_id") taskId: String, @Field("page") page: Int, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<TaskWorksResult>>

    /**
     * Works the same as getVideoListByTaskId but is keyed by uid, and it decodes the same
     * TaskWorksResult.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Home.User_video")
    fun getVideoListByUid(@Field("uid") uid: String, @Field("page") page: Int, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<TaskWorksResult>>

    /**
     * Decoded as ListDataResult<TaskArticleBean>, the same wrapper used by
     * getTaskArticleListByTaskId.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Home.User_article")
    fun getTaskArticleListByUid(@Field("uid") uid: String, @Field("page") page: Int, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<ListDataResult<TaskArticleBean>>>

    /**
     * Unlike getUserInfo, which is a parameterless GET, this call posts the uid of the profile to
     * fetch.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Home.Info")
    fun getOtherUserinfo(@Field("uid") uid: String): Observable<com.garlenia.base.server.Response<UserBean>>

    /**
     * Takes the same page and limit as getTaskArticleListByUid, keyed by task_id.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Article.Task_article")
    fun getTaskArticleListByTaskId(@Field("task_id") taskId: String, @Field("page") page: Int, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<ListDataResult<TaskArticleBean>>>

    /**
     * Declared as ArrayList<TaskBean> rather than List, but it holds the same element type as the
     * task lists.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Center.Article")
    fun getMyArticleList(@Field("page") page: Int, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<ArrayList<TaskBean>>>

    /**
     * status defaults to 3, so a call with no arguments always asks for that status.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Copr.Lists")
    fun getCopyrightList(@Field("status") status: Int = 3): Observable<com.garlenia.base.server.Response<ArrayList<CopyrightBean>>>

    /**
     * Decoded as ShareBean, the same type getVideoShare returns.
     */
    @FormUrlEncoded
    @POST("?service=App.Content_Task.Share")
    fun getTaskShareInfo(@Field("task_id") taskId: String): Observable<com.garlenia.base.server.Response<ShareBean>>

    /**
     * The map is written as-is because encoded = true, so its keys and values must already be
     * URL-encoded, or characters such as & or = would split fields. Each list becomes repeated
     * fields: labels [a, b] send works_label[]=a&works_label[]=b. A null list sends nothing, and
     * an empty list also sends nothing, so the server cannot tell them apart.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Works.Add")
    fun uploadWorkInfo(@FieldMap(encoded = true) map: Map<String, @JvmSuppressWildcards Any?>,
                       @Field("works_label[]") worksLabels: ArrayList<String>,
                       @Field("works_copr[]") worksCopr: ArrayList<String>?,
                       @Field("works_pattern[]") worksPattern: ArrayList<String>?,
                       @Field("works_musice[]") worksMusice: ArrayList<String>?,
                       @Field("works_sound[]") worksSound: ArrayList<String>?,
                       @Field("device_token") deviceToken: String = Foundation.deviceToken,
                       @Field("device_type") deviceType: Int = 2,
                       @Field("app_version") appVersion: String = Foundation.appVersion):
            Observable<com.garlenia.base.server.Response<UploadWorkInfoResponseBean>>

    /**
     * The same ticket/randStr captcha shape as sendAuthCode, but with no type or device fields.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Cert.Mobile_captcha")
    fun sendCertMobileCaptcha(@Field("mobile") mobile: String,
                              @Field("ticket") ticket: String,
                              @Field("randStr") randStr: String): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * The endpoint comes from url, so this field set can be posted to whichever service the caller
     * passes. All fourteen fields are non-null Strings and are always sent.
     */
    @FormUrlEncoded
    @POST
    fun authSubmit(
            @Url url: String,
            @Field("cert_name") certName: String,
            @Field("cert_avatar") certAvatar: String,
            @Field("cert_licence") certLicence: String,
            @Field("cert_industr_id") certIndustryId: String,
            @Field("cert_letter") certLetter: String,
            @Field("cert_realname") certRealName: String,
            @Field("cert_mobile") certMobile: String,
            @Field("cert_id_card") certIdCard: String,
            @Field("cert_id_card_pros") certIdCardFront: String,
            @Field("cert_id_card_cons") certIdCardBack: String,
            @Field("cert_bank_name") certBankName: String,
            @Field("cert_bank_no") certBankNo: String,
            @Field("cert_other") certOther: String,
            @Field("captcha") captcha: String): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * A parameterless GET, decoded as List<IndustryBean>.
     */
    @GET("?service=App.User_Cert.Profession")
    fun getIndustryList(): Observable<com.garlenia.base.server.Response<List<IndustryBean>>>

    /**
     * A parameterless GET, decoded as ArrayList<LiveUserBean>.
     */
    @GET("?service=App.User_Home.Live_user")
    fun getLiveUserList(): Observable<com.garlenia.base.server.Response<ArrayList<LiveUserBean>>>


    /**
     * The payload is typed Any, which leaves its shape to the caller.
     */
    @GET("?service=App.Live_Stream.Watermark")
    fun requestWatermarkList(): Observable<com.garlenia.base.server.Response<Any>>


    /**
     * content_type and content_value identify the content as free strings, and zanContent uses the
     * same pair.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Common.Share")
    fun getVideoShare(
            @Field("content_type") contentType: String,
            @Field("content_value") contentValue: String): Observable<com.garlenia.base.server.Response<ShareBean>>

    /**
     * The payload is decoded as a String rather than a bean.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Common.Zan")
    fun zanContent(
            @Field("content_type") contentType: String,
            @Field("content_value") contentValue: String): Observable<com.garlenia.base.server.Response<String>>

    /**
     * The task_id and item_id pair selects the works, which are decoded as TaskWorksResult.
     */
    @FormUrlEncoded
    @POST("?service=App.Content_Task.Works")
    fun requestTaskWorks(
            @Field("task_id") taskId: String,
            @Field("item_id") itemId: String): Observable<com.garlenia.base.server.Response<TaskWorksResult>>

    /**
     * A report-only call: it sends task_id with device_type and app_version but no device_token,
     * and the response is untyped.
     */
    @FormUrlEncoded
    @POST("?service=App.Cgi_Stats.Task_share")
    fun shareStatistics(@Field("task_id") taskId: String, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Takes the same fields as shareStatistics but reports under a different service.
     */
    @FormUrlEncoded
    @POST("?service=App.Cgi_Stats.Task")
    fun taskStatistics(@Field("task_id") taskId: String, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * This is a GET, so all four values travel in the query string. cf and si are constant
     * defaults, so a bare appStartStatistics() sends identical cf and si on every call.
     */
    @GET("?service=App.Cgi_Stats.Cc")
    fun appStartStatistics(@Query("cf") cf: Int = 2, /*渠道 固定 2*/
                           @Query("si") si: String = "4791957956777000001",
                           @Query("device_type") deviceType: Int = 2,
                           @Query("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * The caller supplies the URL, so the same ad_id report can target different statistics
     * services.
     */
    @FormUrlEncoded
    @POST
    fun adStatistics(@Url url: String, @Field("ad_id") adId: String, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Only device fields are posted, so which ads return depends solely on url.
     */
    @FormUrlEncoded
    @POST
    fun getAd(@Url url: String, @Field("device_type") deviceType: Int = 2, @Field("app_version") appVersion: String = Foundation.appVersion): Observable<com.garlenia.base.server.Response<List<AdBean>>>

    /**
     * Unlike resetPwdRequest, it sends no device_type.
     */
    @FormUrlEncoded
    @POST("?service=App.Login.Email_reset")
    fun resetEmail(
            @Field("user_account") userAccount: String,
            @Field("captcha") captcha: String,
            @Field("user_passwd") userPasswd: String): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Both ext and type are sent as strings, and the result is decoded as UploadInitBean.
     */
    @FormUrlEncoded
    @POST("?service=App.Upload_Cloud.Sts")
    fun getUploadInitData(
            @Field("ext") ext: String,
            @Field("type") type: String): Observable<com.garlenia.base.server.Response<UploadInitBean>>

    /**
     * A parameterless GET, decoded as CertBean.
     */
    @GET("?service=App.User_Cert.Info")
    fun getCertInfo(): Observable<com.garlenia.base.server.Response<CertBean>>

    /**
     * The task_id and works_id pair yields a bare String payload.
     */
    @FormUrlEncoded
    @POST("?service=App.Content_Task.Playauth")
    fun requestTaskVideoAuthUrl(
            @Field("task_id") taskId: String,
            @Field("works_id") worksId: String): Observable<com.garlenia.base.server.Response<String>>

    /**
     * Lists patterns. getMaterialPatternResourceList takes an id and returns the resources for it.
     */
    @GET("?service=App.Material_Pattern.Lists")
    fun getMaterialPatternList(): Observable<com.garlenia.base.server.Response<List<PatternBean>>>


    /**
     * The id is posted as a String.
     */
    @FormUrlEncoded
    @POST("?service=App.Material_Pattern.Resource_lists")
    fun getMaterialPatternResourceList(@Field("id") id: String): Observable<com.garlenia.base.server.Response<List<PatternResourceBean>>>

    /**
     * Follows the same list-then-resources pairing as the pattern calls, with
     * getMaterialMusicResourceList below.
     */
    @GET("?service=App.Material_Music.Lists")
    fun getMaterialMusicList(): Observable<com.garlenia.base.server.Response<List<MusicBean>>>


    /**
     * Returns the music resources for the given id.
     */
    @FormUrlEncoded
    @POST("?service=App.Material_Music.Resource_lists")
    fun getMaterialMusicResourceList(@Field("id") id: String): Observable<com.garlenia.base.server.Response<List<MusicResourceBean>>>

    /**
     * Returns the sound list as a parameterless GET.
     */
    @GET("?service=App.Material_Sound.Lists")
    fun getMaterialSoundList(): Observable<com.garlenia.base.server.Response<List<SoundBean>>>

/********************************** 直播相关接口 BEGIN ************************************/

    @GET("?service=App.Live_Config.Europa_game")
    fun getEuropaMatchs(): Observable<com.garlenia.base.server.Response<List<EuropeGameBean>>>

    /**
     * Decoded as a plain list of strings, not beans.
     */
    @GET("?service=App.Live_Config.Europa_place")
    fun getMatchLocations(): Observable<com.garlenia.base.server.Response<List<String>>>

    /**
     * Like getMatchLocations, this returns plain strings.
     */
    @GET("?service=App.Live_Config.Europa_label")
    fun getEuropaTags(): Observable<com.garlenia.base.server.Response<List<String>>>

    /**
     * Each element of live_goods_ids[] becomes its own repeated field, and an empty array sends no
     * goods field at all. The start and end times are posted as strings, exactly as the caller
     * formats them.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Stream.Reserve")
    fun commitNewLiveAppointment(
            @Field("live_name") liveName: String,
            @Field("live_reserve_startime") liveReserveStartime: String,
            @Field("live_reserve_endtime") liveReserveEndtime: String,
            @Field("live_goods_ids[]") liveGoodsIds: Array<Int>): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Uses the Edit service with the full set of fields. changeLiveAppointmentName posts to this
     * same service.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Stream.Edit")
    fun changeLiveAppointment(
            @Field("live_id") liveId: Int,
            @Field("live_name") liveName: String,
            @Field("live_reserve_startime") liveReserveStartime: String,
            @Field("live_reserve_endtime") liveReserveEndtime: String,
            @Field("live_goods_ids[]") liveGoodsIds: Array<Int>): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Only live_id is sent, and the response is untyped.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Stream.Cancel")
    fun requestCancelLiveAppointment(@Field("live_id") liveId: Int): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Uses the same Edit service as changeLiveAppointment but sends only live_id and live_name.
     * The other fields are absent from the request rather than empty.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Stream.Edit")
    fun changeLiveAppointmentName(@Field("live_id") liveId: Int, @Field("live_name") liveName: String): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * Decoded as LiveStreamBean, unlike the other stream calls, whose payload is untyped.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Stream.Start")
    fun requestStartLive(@Field("live_id") liveId: Int): Observable<com.garlenia.base.server.Response<LiveStreamBean>>

    /**
     * Takes live_id only, mirroring requestStartLive, but returns nothing typed.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Stream.End")
    fun requestStopLive(@Field("live_id") liveId: Int): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * This GET puts page, status and limit in the query. status defaults to 0 and limit to 10.
     */
    @GET("?service=App.Live_Stream.Lists")
    fun liveOrderList(@Query("page") page: Int, @Query("status") status: Int = 0, @Query("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<List<LiveOrder>>>

    /**
     * Uses a V220 service prefix and POST fields with no defaults, so every caller must pass
     * status and limit. The result type matches liveOrderList.
     */
    @FormUrlEncoded
    @POST("?service=V220.Live_Stream.Lists")
    fun requestLivePlaybackList(@Field("page") page: Int, @Field("status") status: Int, @Field("limit") limit: Int): Observable<com.garlenia.base.server.Response<List<LiveOrder>>>

    /**
     * Attaches goods to an existing live_id. The ids expand into repeated live_goods_ids[] fields.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Goods.Add")
    fun requestLiveGoodsAdd(@Field("live_id") liveId: Int, @Field("live_goods_ids[]") liveGoodsIds: Array<Int>): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * A keyword-filtered paged list. None of its parameters has a default.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Goods.Lists")
    fun requestLiveGoodsList(@Field("keyword") keyword: String, @Field("page") page: Int, @Field("limit") limit: Int): Observable<com.garlenia.base.server.Response<List<LiveGoods>>>

    /**
     * Returns List<LiveGoods> for one live_id.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Goods.Ready")
    fun requestLiveGoodsReady(@Field("live_id") liveId: Int): Observable<com.garlenia.base.server.Response<List<LiveGoods>>>

    /**
     * Posts one goods_id for one live_id.
     */
    @FormUrlEncoded
    @POST("?service=App.Live_Goods.Sale")
    fun requestLiveGoodsSale(@Field("live_id") liveId: Int, @Field("goods_id") goodsId: Int): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * A parameterless GET, decoded as LivePermissionInfo.
     */
    @GET("?service=App.Live_License.Info")
    fun requestLivePermissionApplyInfo(): Observable<com.garlenia.base.server.Response<LivePermissionInfo>>

    @FormUrlEncoded
    @POST("?service=App.Live_License.Apply")
    fun applyLiverPermission(
            @Field("name") name: String,
            @Field("age") age: Int?,
            @Field("profession") profession: String?,
            @Field("company_id") companyId: Int?,
            @Field("desc") desc: String?,
            @Field("license_desc") licenseDesc: String?,
            @Field("license_pic[]") licensePic: ArrayList<String>): Observable<com.garlenia.base.server.Response<Any>>

    /**
     * A parameterless GET, decoded as LivePermissionStatus.
     */
    @GET("?service=App.Live_License.Auth")
    fun requestLivePermissionStatus(): Observable<com.garlenia.base.server.Response<LivePermissionStatus>>

    /**
     * Returns the LiveCompany list, with no parameters.
     */
    @GET("?service=App.Live_License.Company")
    fun requestLiveCompanies(): Observable<com.garlenia.base.server.Response<List<LiveCompany>>>

    /**
     * status defaults to -1, unlike the defaults of 3 in getCopyrightList and 0 in liveOrderList.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Payment.Lists")
    fun getPaymentList(@Field("page") page: Int, @Field("status") status: Int = -1, @Field("limit") limit: Int = 10): Observable<com.garlenia.base.server.Response<List<TaskBean>>>

    @POST("?service=App.Material_Album.Lists")
    fun requestAlbumTemplates(): Observable<com.garlenia.base.server.Response<List<AlbumTemplateBean>>>

    /**
     * Returns an ArrayList<TaskBean> for one channel_id, with no paging.
     */
    @FormUrlEncoded
    @POST("?service=App.Channel_Channel.Channel_task_list")
    fun getChannelTaskList(@Field("channel_id") channelId: String): Observable<com.garlenia.base.server.Response<ArrayList<TaskBean>>>


    /**
     * A parameterless GET, decoded as List<NewsColumBean>.
     */
    @GET("?service=App.Channel_Channel.Channel_list")
    fun getChannelList(): Observable<com.garlenia.base.server.Response<List<NewsColumBean>>>

    /**
     * A paged list with no default limit, decoded as ListDataResult<VideoBean>.
     */
    @FormUrlEncoded
    @POST("?service=App.Channel_Channel.Channel_video")
    fun getChannelVideoList(@Field("channel_id") channelId: String, @Field("page") page: Int, @Field("limit") limit: Int): Observable<com.garlenia.base.server.Response<ListDataResult<VideoBean>>>

    /**
     * Has the same request and result shape as getChannelTaskList but reaches a different service.
     */
    @FormUrlEncoded
    @POST("?service=App.Channel_Channel.Channel_link")
    fun getChannelLinkList(@Field("channel_id") channelId: String): Observable<com.garlenia.base.server.Response<ArrayList<TaskBean>>>


    /**
     * image_list[] repeats once per image. works_copr[] is nullable and is dropped when null,
     * while the other strings are always sent. The result is decoded as ImgAndTxtInfo.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Center.Add_article")
    fun addArticle(
            @Field("title") title: String,
            @Field("content") content: String,
            @Field("task_id") taskId: String,
            @Field("item_id") itemId: String,
            @Field("image_list[]") imageList: ArrayList<String>,
            @Field("article_label") articleLabel: String,
            @Field("works_hope_id") worksHopeId: String,
            @Field("works_phone") worksPhone: String,
            @Field("works_copr[]") worksCopr: ArrayList<String>?): Observable<com.garlenia.base.server.Response<ImgAndTxtInfo>>


    /**
     * device_system joins model and release with a space: model X on release 10 gives "X 10". Like
     * the other device defaults, it is read from Build each time the call is made.
     */
    @FormUrlEncoded
    @POST("?service=App.User_Feedback.Add")
    fun feedbackRequest(@Field("content") content: String,
                        @Field("phone") phone: String,
                        @Field("app_version") appVersion: String = Foundation.appVersion,
                        @Field("device_type") deviceType: Int = 2,
                        @Field("device_system") deviceSystem: String = Build.MODEL + " " + Build.VERSION.RELEASE,
                        @Field("device_brand") deviceBrand: String = Build.BRAND,
                        @Field("device_token") deviceToken: String = Foundation.deviceToken): Observable<com.garlenia.base.server.Response<Any>>

}
