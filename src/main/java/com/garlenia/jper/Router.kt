/*
 * Opens the app's screens: each method takes the caller's context, activity or fragment plus the
 * screen's inputs and either fills an Intent for a known Activity class or builds an ARouter path
 * with extras. Most screens are simply started, while several use a request code so the result
 * comes back to the given Activity or Fragment. The method for the web check screen only returns
 * its Intent, and the caller starts it. openShowEntry first captures a scaled-down snapshot of the
 * current window and sends it along as a background bitmap, so its caller must be an Activity. The
 * routing methods keep no state of their own, except that the live push route first writes an
 * empty goods record to Preference.
 */
package com.garlenia.jper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.selnovan.jinux.baselibaray.utils.getScreenHeight
import com.selnovan.jinux.baselibaray.utils.screenWidth
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.Preference
import com.garlenia.base.appserver.server.bean.CertBean
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.data.LiveAppointmentItem
import com.garlenia.base.user.UserManager
import com.garlenia.jper.activity.PicturePickerActivity
import com.garlenia.jper.activity.TitleEditActivity
import com.garlenia.jper.fragment.ImageCropActivity
import com.garlenia.jper.fragment.VideoClipActivity
import com.garlenia.jper.ui.FullScreenActivity
import com.garlenia.jper.ui.GraphicsValidationWebAty
import com.garlenia.jper.ui.WebShowActivity
import com.garlenia.jper.ui.boot.SplashAdActivity
import com.garlenia.jper.ui.camera.CameraActivity
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.UploadActivity
import com.garlenia.jper.ui.edit.videoinfo.AddTitleActivity
import com.garlenia.jper.ui.home.ChoiceTaskAndLableActivity
import com.garlenia.jper.ui.home.HomeActivity
import com.garlenia.jper.ui.home.SendImageAndTextActivity
import com.garlenia.jper.ui.home.ShowEntryActivity
import com.garlenia.jper.ui.home.auth.AuthActivity
import com.garlenia.jper.ui.home.auth.AuthEntranceActivity
import com.garlenia.jper.ui.home.auth.AuthPhotoActivity
import com.garlenia.jper.ui.home.auth.AuthResultActivity
import com.garlenia.jper.ui.home.auth.MediaItem
import com.garlenia.jper.ui.home.auth.OfficialLetterActivity
import com.garlenia.jper.ui.home.auth.StartAuthActivity
import com.garlenia.jper.ui.home.mine.VideoPlayerActivity
import com.garlenia.jper.ui.liveappointment.EntryActivity
import com.garlenia.jper.ui.login.BindMobileActivity
import com.garlenia.jper.ui.login.ForgetPwdActivity
import com.garlenia.jper.ui.login.LoginActivity
import com.garlenia.jper.ui.login.MailRegisterActivity
import com.garlenia.jper.ui.login.PasswordActivity
import com.garlenia.jper.ui.login.PasswordNewActivity
import com.garlenia.jper.ui.login.RegisterActivity
import com.garlenia.jper.ui.photo.PhotoSelectActivity
import com.garlenia.jper.ui.setting.FeedbackActivity
import com.garlenia.jper.ui.setting.SettingActivity
import com.garlenia.jper.ui.setting.SystemInfoActivity
import com.garlenia.jper.ui.taskdetail.TaskDetailActivity
import com.gyf.immersionbar.ktx.actionBarHeight
import com.gyf.immersionbar.ktx.navigationBarWidth
import com.luck.picture.lib.entity.LocalMedia

object Router {


    /**
     * 打开图片显示页
     * 显示图片相册或者图片，都使用这个页面
     * @param postion 显示的图片位置
     * @param imgUrlList 显示的图片url列表
     */
    fun openImgShowActivity(postion: Int, imgUrlList: ArrayList<String>) {
        // The screen is found by its ARouter path string, not by class, and the URL list travels
        // as a Serializable under "imgUrlList".
        ARouter.getInstance().build("/app/ImgShowActivity")
            .withInt("position", postion)
            .withSerializable("imgUrlList", imgUrlList)
            .navigation()
    }

    /**
     * 选择任务和标签
     */
    fun openChoiceTaskAndLable(context: Context,title: String, desc: String
                               , imgUrlList: ArrayList<LocalMedia>) {

        // The LocalMedia entries go in as a parcelable array list, so the receiving screen reads
        // them under "imgUrlList" as parcelables, not as strings.
        val intent = Intent(context, ChoiceTaskAndLableActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("desc", desc)
        intent.putParcelableArrayListExtra("imgUrlList", imgUrlList)
        context.startActivity(intent)
    }

    /*
        从哪里进入录制直播分享页
     */
    fun openRecordAndLive(context: Context, from: String, hasLivePermission: Boolean, hasAlbum: Boolean) {

        // EntryActivity is also opened by openAlbum, but this route sends the from, permission and
        // album flags and no showType.
        val intent = Intent(context, EntryActivity::class.java)
        intent.putExtra("from", from)
        intent.putExtra("hasLivePermission", hasLivePermission)
        intent.putExtra("hasAlbum", hasAlbum)
        context.startActivity(intent)
    }

    /*
        打开相册页面
     */
    fun openAlbum(context: Context, showType: Int) {

        // Only showType is set here, so the other EntryActivity extras that openRecordAndLive
        // sends are absent on this route.
        val intent = Intent(context, EntryActivity::class.java)
        intent.putExtra("showType", showType)
        context.startActivity(intent)
    }


    /**
     * The context must be an Activity, because the cast throws for any other Context. Both
     * branches end by starting ShowEntryActivity with the same three extras, and "bgimg" is added
     * only when a snapshot was made.
     */
    fun openShowEntry(context: Context, from: String, hasLivePermission: Boolean, hasAlbum: Boolean) {
        val window = (context as Activity).getWindow()
        // Declared as var because the pre-26 branch replaces the full-size crop with its scaled
        // copy.
        var bits : Bitmap
        if (Build.VERSION.SDK_INT >= 26) {
            //android8.0及以上使用PixelCopy
            //创建屏幕十分之一大小的bitmap
            bits = Bitmap.createBitmap(context.screenWidth / 10, context.getScreenHeight() / 10, Bitmap.Config.ARGB_8888)
            // PixelCopy scales the source rect into the smaller bitmap. On a 1080x2340 screen the
            // target is 108x234, so the copied area, from the action bar height down to screen
            // height minus navigation bar width, is shrunk to a tenth. The
            // copy is asynchronous, so the activity starts only inside this callback, which is
            // delivered on the main looper.
            PixelCopy.request(window, Rect(0, context.actionBarHeight, context.screenWidth, context.getScreenHeight() - context.navigationBarWidth), bits, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    // The snapshot bitmap goes into the Intent under "bgimg" only when the copy
                    // succeeded.
                    val intent = Intent(context, ShowEntryActivity::class.java)
                    intent.putExtra("from", from)
                    intent.putExtra("hasLivePermission", hasLivePermission)
                    intent.putExtra("hasAlbum", hasAlbum)
                    intent.putExtra("bgimg", bits)
                    context.startActivity(intent)
                } else {
                    // When the copy fails, the screen still opens with no "bgimg" extra, so the
                    // receiver must handle its absence.
                    val intent = Intent(context, ShowEntryActivity::class.java)
                    intent.putExtra("from", from)
                    intent.putExtra("hasLivePermission", hasLivePermission)
                    intent.putExtra("hasAlbum", hasAlbum)
                    context.startActivity(intent)
                }
            }, Handler(Looper.getMainLooper()))
        } else {
            // Below API 26 the drawing cache is used instead. This bitmap is cropped at full size,
            // then reduced to a tenth.
            val decorView = window.decorView
            // The cache is enabled and built before the crop below, because drawingCache is read
            // as the source bitmap.
            decorView.isDrawingCacheEnabled = true
            context.getWindow().getDecorView().buildDrawingCache()
            // The crop starts at the action bar height and leaves out the navigation bar, for
            // example 2340 - 168 - 126 = 2046 rows on a 1080x2340 screen.
            bits = Bitmap.createBitmap(
                context.getWindow().getDecorView().drawingCache,
                0,
                context.actionBarHeight,
                context.screenWidth,
                context.getScreenHeight() - context.actionBarHeight-context.navigationBarWidth
            )
            // The cache is destroyed only after createBitmap has made the cropped bitmap from it.
            context.getWindow().getDecorView().destroyDrawingCache()
            // The crop is scaled by the same tenth in both directions, so 1080x2046 becomes
            // 108x204, and filtering is on for smoother downscaling.
            bits = Bitmap.createScaledBitmap(
                bits,
                context.screenWidth / 10,
                (context.getScreenHeight() - context.actionBarHeight - context.navigationBarWidth) / 10,
                true
            )

            // Unlike the PixelCopy branch, this path has no failure case, so the bitmap is always
            // sent.
            val intent = Intent(context, ShowEntryActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("hasLivePermission", hasLivePermission)
            intent.putExtra("hasAlbum", hasAlbum)
            intent.putExtra("bgimg", bits)
            context.startActivity(intent)
        }
    }

    /**
     * from defaults to an empty string, so CameraActivity always receives the extra, even when the
     * caller gives no source.
     */
    fun openRecord(context: Context, from:String = "") {
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtra("from", from)
        context.startActivity(intent)
    }

    fun openSendImageAndText(context: Context) {

        val intent = Intent(context, SendImageAndTextActivity::class.java)
        context.startActivity(intent)
    }


    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an EditActivity that is already in the task is brought forward
     * and every activity above it is finished, rather than a second one being stacked.
     */
    fun openVideoEdit(context: Activity) {
        val intent = Intent(context, EditActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * The intent is started from the fragment, so the result for requestCode is delivered to that
     * fragment's onActivityResult. Only the media path is passed on.
     */
    fun openClipVideo(fragment: Fragment, requestCode: Int, bean: MediaItem) {
        val intent = Intent(fragment.context, VideoClipActivity::class.java)
        intent.putExtra("videoPath", bean.path)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * This works like openClipVideo, but the path goes under "path" to ImageCropActivity.
     */
    fun openImageToVideo(fragment: Fragment, requestCode: Int, bean: MediaItem) {
        val intent = Intent(fragment.context, ImageCropActivity::class.java)
        intent.putExtra("path", bean.path)
        fragment.startActivityForResult(intent, requestCode)
    }

    fun openSetting(context: Context) {
        val intent = Intent(context, SettingActivity::class.java)
        context.startActivity(intent)
    }


    /**
     * source defaults to an empty string and is always put, so HomeActivity can tell a plain
     * launch by that empty value.
     */
    fun openHomePage(context: Context, source: String="") {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("source", source)
        context.startActivity(intent)
    }

    fun openSystemInfo(context: Context) {
        val intent = Intent(context, SystemInfoActivity::class.java)
        context.startActivity(intent)
    }

    fun openFeedback(context: Context) {
        val intent = Intent(context, FeedbackActivity::class.java)
        context.startActivity(intent)
    }

    fun openStartAuth(context: Context) {
        val intent = Intent(context, StartAuthActivity::class.java)
        context.startActivity(intent)
    }


    /**
     * The screen is chosen by UserManager.isUploadCert(): when it returns true the result page
     * opens, otherwise the auth entrance opens.
     */
    fun openAuthEntrance(context: Context) {

        val isAuth = UserManager.isUploadCert()
        if(isAuth) {
            val intent = Intent(context, AuthResultActivity::class.java)
            context.startActivity(intent)
        }else{
            val intent = Intent(context, AuthEntranceActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * auth_info is added only when certInfo is non-null. A requestCode above zero starts the
     * screen for a result on the Activity, which must then be what the context is, while the
     * default -1 or 0 starts it normally.
     */
    fun openAuthentication(context: Context, type: Int, certInfo: CertBean? = null, requestCode:Int=-1) {
        val intent = Intent(context, AuthActivity::class.java)
        intent.putExtra("auth_type", type)
        certInfo?.let{
            intent.putExtra("auth_info", certInfo)
        }
        // The comparison is > 0, so a request code of 0 also counts as "no result wanted".
        if(requestCode>0) {
            (context as Activity).startActivityForResult(intent, requestCode)
        }else{
            context.startActivity(intent)
        }
    }

    /**
     * No plain-start fallback exists here, so the context must always be an Activity to receive
     * the result.
     */
    fun openAuthPhoto(context: Context, requestCode:Int) {
        val intent = Intent(context, AuthPhotoActivity::class.java)
        (context as Activity).startActivityForResult(intent, requestCode)
    }

    fun openOfficialLetter(context: Context) {
        val intent = Intent(context, OfficialLetterActivity::class.java)
        context.startActivity(intent)
    }


    /**
     * The task id is the only input and goes under "task_id".
     */
    fun openTaskDetail(context: Context, taskId: String){
        val intent = Intent(context, TaskDetailActivity::class.java)
        intent.putExtra("task_id", taskId)
        context.startActivity(intent)
    }

    /**
     * The user screen is reached by ARouter path with the uid as a String extra.
     */
    fun openUserDetail(uid: String){
        ARouter.getInstance()
            .build("/app/OtherUserinfoActivity")
            .withString("uid", uid)
            .navigation()
    }

    /*
        本地图片选择
     */
    fun openLocalImageSelectPage(editActivity: EditActivity, requestCode: Int) {
        // The result comes back to the given EditActivity under requestCode.
        val intent = Intent(editActivity,  PicturePickerActivity::class.java)
        editActivity.startActivityForResult(intent, requestCode)
    }

    /*
        登录页
     */
    fun openLogin(context: Context) {
        val intent = Intent(context,  LoginActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The bind token goes under "key_bind_token" for the mobile binding screen.
     */
    fun openBindMobile(context: Context, token: String) {
        val intent = Intent(context,  BindMobileActivity::class.java)
        intent.putExtra("key_bind_token", token)
        context.startActivity(intent)
    }

    /**
     * This uses the same request code rule as openAuthentication: a value above zero means start
     * for a result from an Activity, otherwise start normally.
     */
    fun openRegister(context: Context, requestCode:Int = -1) {
        val intent = Intent(context,  RegisterActivity::class.java)
        if(requestCode>0) {
            (context as Activity).startActivityForResult(intent, requestCode)
        }else{
            context.startActivity(intent)
        }
    }

    /**
     * This is the mail version of openRegister, with the same request code rule.
     */
    fun openMailRegister(context: Context, requestCode:Int = -1) {
        val intent = Intent(context,  MailRegisterActivity::class.java)
        if(requestCode>0) {
            (context as Activity).startActivityForResult(intent, requestCode)
        }else{
            context.startActivity(intent)
        }
    }

    /**
     * The type goes under "key_password". openMailPassword uses the same key but targets
     * ForgetPwdActivity.
     */
    fun openPassword(context: Context, type: Int) {
        val intent = Intent(context, PasswordActivity::class.java)
        intent.putExtra("key_password", type)
        context.startActivity(intent)
    }

    fun openMailPassword(context: Context, type: Int) {
        val intent = Intent(context, ForgetPwdActivity::class.java)
        intent.putExtra("key_password", type)
        context.startActivity(intent)
    }

    fun openNewPassword(context: Context) {
        val intent = Intent(context, PasswordNewActivity::class.java)
        context.startActivity(intent)
    }

    /*
        视觉识别标签 自定义标签
     */
    fun openAddTitleFlag(context: Context) {
        val intent = Intent(context, AddTitleActivity::class.java)
        context.startActivity(intent)
    }

    fun openUpload(context: Context) {
        val intent = Intent(context, UploadActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Null title or subtitle values are left out rather than put as null, while showSubtitle is
     * always sent. The result returns to the EditActivity under requestCode.
     */
    fun openInputTextPage(context: EditActivity, title: String?, showSubtitle: Boolean, subtitle:String?,requestCode: Int ) {
        val intent = Intent(context,  TitleEditActivity::class.java)
        title?.let{
            intent.putExtra(TitleEditActivity.INTENT_EXTRA_TITLE, title)
        }
        intent.putExtra(TitleEditActivity.INTENT_EXTRA_SHOW_SUBTITLE, showSubtitle)
        subtitle?.let{
            intent.putExtra(TitleEditActivity.INTENT_EXTRA_SUBTITLE, subtitle)
        }
        context.startActivityForResult(intent, requestCode)
    }

    fun openSplashAd(context: Context) {
        val intent = Intent(context,  SplashAdActivity::class.java)
        context.startActivity(intent)
    }

    fun openWebShow(
        context: Context,
        url: String,
        title: String = "",
        desc: String = "",
        sharebtn: Boolean = false
    ){
        // All four extras are always put, so omitted arguments arrive as empty strings and false
        // rather than being absent.
        val intent = Intent(context, WebShowActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("sharebtn",sharebtn)
        intent.putExtra("desc",desc)
        context.startActivity(intent)
    }

    fun openWebGraphics(
        context: Context,
        url: String
    ):Intent{
        // Nothing is started here. The caller receives the Intent and chooses how to launch it,
        // for example for a result.
        val intent = Intent(context, GraphicsValidationWebAty::class.java)
        intent.putExtra("url", url)
        return intent
    }


    fun openWebZhiboShow(
        context: Context,
        url: String,
        title: String = "",
        desc: String = "",
        sharebtn: Boolean = false
    ){
        // This uses the same extras and defaults as openWebShow, but the target is
        // FullScreenActivity.
        val intent = Intent(context, FullScreenActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("sharebtn",sharebtn)
        intent.putExtra("desc",desc)
        context.startActivity(intent)
    }

    /**
     * 打开直播页面
     */
    fun openLivePushActivity(item: LiveAppointmentItem){
        (LiveGoods("",0,"")).let {
            // An empty LiveGoods is written under "saveliveGoods" before the route opens, so any
            // goods saved there earlier are overwritten first.
            Preference.save("saveliveGoods", it)
        }
        // The appointment item is passed as a Parcelable under "item".
        ARouter.getInstance().build("/live/LIVE_PUSHER_ACTIVITY")
            .withParcelable("item",item)
            .navigation()
    }

    fun openCurrentLiveAppointmentActivity(){
        ARouter.getInstance().build("/app/CurrentLiveAppointmentActivity")
            .navigation()
    }


    /*
    *  打开新直播预约页面
    * */
    fun openNewLiveAppointmentActivity(item: LiveAppointmentItem? = null){
        // item defaults to null and is passed as it is, so the screen is opened with or without an
        // existing appointment.
        ARouter.getInstance().build("/app/LIVE_NEW_APPOINTMENT_ACTIVITY")
            .withParcelable("item",item)
            .navigation()
    }

    /**
     * 列表视频列表播放器
     *
     */

    fun openVideoPlayer(context: Context, url: String, cover: String? = ""){

        // The video URL is always sent under "key_video_url".
        val intent = Intent(context, VideoPlayerActivity::class.java);
        intent.putExtra("key_video_url", url)
        // A null or empty cover, including the default "", leaves the cover extra out entirely.
        if(!cover.isNullOrEmpty()){
            intent.putExtra("key_video_cover", cover)
        }
        context.startActivity(intent)
    }

    /**
     * 打开我的直播预约页面
     *
     */
    fun openMyAllLiveAppointment(context: Activity, livePermissionInfo: LivePermissionInfo?){
            // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of this screen in the
            // task and finishes the activities above it, instead of creating a new one. The given
            // activity is used to navigate.
            ARouter.getInstance().build("/app/ALL_LIVE_APPOINTMENT_ACTIVITY")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withParcelable("info",livePermissionInfo)
                .navigation(context)
    }

    /**
     * 直播权限申请
     *
     */
    fun openLivePermissionRequest(infoBean:LivePermissionInfo?){
        // infoBean may be null and is passed as the "info" Parcelable as it is.
        ARouter.getInstance().build("/app/LIVE_PERMISSION_REQUEST")
            .withParcelable("info",infoBean)
            .navigation()
    }

    /**
     * 直播权限信息页
     *
     */
    fun openLivePermissionInfo(context: Activity){
        // This uses the same flags as openMyAllLiveAppointment, so an existing permission info
        // screen is brought back rather than duplicated.
        ARouter.getInstance().build("/app/LIVE_PERMISSION_INFO")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(context)
    }

    /**
     * 打开直播间商品库，选择直播商品
     *
     */
    fun openLiveGoodsStoreForResult(context: Activity, requestCode:Int, selected: Array<LiveGoods>){
        // The currently selected goods go in as a Parcelable array, and navigation with the
        // activity and requestCode starts the store for a result on that activity.
        ARouter.getInstance().build("/live/LIVE_GOODS_STORE")
            .withParcelableArray("selected",selected)
            .navigation(context,requestCode)
    }


    /**
     * 打开直播账户页
     */

    fun showAccountPage(){
        // This route carries no extras and uses no context.
        ARouter.getInstance().build("/app/ACCOUNT_PAGE")
            .navigation()
    }

    /*
      访问第三方浏览器
     */
    fun openThirdBrowser(context: Context, url: String) {
        // A VIEW intent with no target class lets the system pick any app that can handle the URL.
        val intent = Intent()
        // If startActivity throws, for example because no app can open the URL, the exception is
        // caught and a short toast is shown instead.
        try{
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }catch (e: Exception){
            context.showShortToast("没有查找到浏览器")
        }

    }



    fun openPhotoSelectPage(fragment: Fragment, requestCode:Int, bundle: Bundle) {
        // requireContext throws if the fragment is not attached. The result comes back to the
        // fragment under requestCode.
        val intent = Intent(fragment.requireContext(), PhotoSelectActivity::class.java)
        // The three values are copied one by one from the bundle, so a missing limit arrives as 0
        // and a missing description as null.
        intent.putExtra(PhotoSelectActivity.KEY_LIMIT_MIN, bundle.getInt(PhotoSelectActivity.KEY_LIMIT_MIN))
        intent.putExtra(PhotoSelectActivity.KEY_LIMIT_MAX, bundle.getInt(PhotoSelectActivity.KEY_LIMIT_MAX))
        intent.putExtra(PhotoSelectActivity.KEY_DESC, bundle.getString(PhotoSelectActivity.KEY_DESC))
        fragment.startActivityForResult(intent, requestCode)
    }

}
