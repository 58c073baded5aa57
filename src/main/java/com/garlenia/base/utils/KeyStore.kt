/*
 * Keeps login state, user and splash ad data, and one-time UI flags in a single private
 * SharedPreferences file. init must run before any other call, since every method reads the
 * lateinit preferences field. Each write opens its own editor and calls apply, so the in-memory
 * value changes at once while the disk write happens in the background. UserBean and AdBean are
 * stored as Gson JSON strings and rebuilt on read. The other values are plain booleans, ints and
 * strings under fixed keys, plus tip flags under keys chosen by callers.
 */
package com.garlenia.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.garlenia.base.appserver.server.bean.AdBean
import com.garlenia.base.appserver.server.bean.UserBean
import com.google.gson.Gson

object KeyStore {

    private const val PREF_KEY = "pref_key"
    private const val KEY_USER = "key_user"
    private const val KEY_TOKEN = "key_token"
    private const val KEY_SPLASH_AD = "key_splash_ad"
    private const val KEY_PROTOCOL = "key_protocol"
    private const val KEY_NEED_SHOW_GUIDE_FOR_START_GUIDE = "KEY_NEED_SHOW_GUIDE_FOR_START_GUIDE"
    private const val KEY_SHOWN_GUIDE_FOR_START_GUIDE = "KEY_SHOWN_GUIDE_FOR_START_GUIDE"
    private const val KEY_NEED_SHOW_GUIDE_FOR_ENTRY = "KEY_NEED_SHOW_GUIDE_FOR_ENTRY"
    private const val KEY_HAS_SHOW_FIRST_GUIDE = "KEY_HAS_SHOW_FIRST_GUIDE"
    private const val KEY_IS_SHOW_UPDATE_PWD = "key_update_pwd"
    private const val ANDROID_ID_KEY = "android_key_id"
    private const val LOGIN_STYLE = "login_style"


    /**
     * Set only by init. Reading it before then throws UninitializedPropertyAccessException, and
     * calling init again replaces it with the same named file.
     */
    private lateinit var mPreferences: SharedPreferences

    fun init(context: Context) {
        mPreferences = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
    }

    /**
     * 是否显示修改密码
     */
    fun saveIsShowUpdatePwd(isShowed: Boolean) {
        val editor = mPreferences.edit()
        editor.putBoolean(KEY_IS_SHOW_UPDATE_PWD, isShowed)
        editor.apply()
    }

    /**
     * 是否显示修改密码
     */
    fun isShowUpdatePwd(): Boolean {
        return mPreferences.getBoolean(KEY_IS_SHOW_UPDATE_PWD, false)
    }

    /**
     * 移除修改密码对应登录key
     */
    fun deleteShowUpdatePwd() {
        val editor = mPreferences.edit()
        // Besides the update-password flag, this also removes the saved Android ID in the same
        // apply, so getAndroidIdString returns an empty string afterwards.
        editor.remove(KEY_IS_SHOW_UPDATE_PWD)
        editor.remove(ANDROID_ID_KEY)
        editor.apply()
    }

    /**
     * 保存已经展示了某个页面
     */
    fun saveHasShownTip(key: String) {
        val editor = mPreferences.edit()
        // The key comes from the caller and lives in the same file as the fixed keys, so a key
        // equal to one of them would overwrite that entry.
        editor.putBoolean(key, true)
        editor.apply()
    }

    /**
     * 保存AndroidID
     */
    fun saveAndroidIDKEY(androidIDString: String) {
        val editor = mPreferences.edit()
        editor.putString(ANDROID_ID_KEY, androidIDString)
        editor.apply()

    }

    /**
     *获取AndroidID
     */
    fun getAndroidIdString(): String {
        return mPreferences.getString(
            ANDROID_ID_KEY,
            ""
        ).toString()
    }

    /**
     * 某个页面是否展示
     */
    fun isShownTip(key: String): Boolean {
        return mPreferences.getBoolean(key, false)
    }

    /**
     * 保存用户信息
     */
    fun saveUser(user: UserBean) {
        val editor = mPreferences.edit()
        // Stored as JSON text, which getUser parses back with a fresh Gson instance.
        editor.putString(KEY_USER, Gson().toJson(user))
        editor.apply()

    }

    /**
     * 移除用户信息
     */
    fun deleteUser() {
        val editor = mPreferences.edit()
        editor.remove(KEY_USER)
        editor.apply()

    }

    /**
     * 获取用户信息
     */
    fun getUser(): UserBean? {
        val userJson = mPreferences.getString(KEY_USER, "")
        // A missing or empty entry yields null. Text that is not valid JSON makes Gson throw
        // instead of returning null.
        return if (userJson.isNullOrEmpty()) null else Gson().fromJson(userJson, UserBean::class.java)
    }

    /**
     * 保存token
     */
    fun saveToken(token: String) {
        val editor = mPreferences.edit()
        editor.putString(KEY_TOKEN, token)
        editor.apply()

    }

    /**
     * 保存登录方式
     */
    fun saveLoginStyle(loginStyle: Int) {
        val editor = mPreferences.edit()
        editor.putInt(LOGIN_STYLE, loginStyle)
        editor.apply()

    }

    /**
     * 移除登录方式的保存
     */
    fun deleteLoginStyle() {
        val editor = mPreferences.edit()
        editor.remove(LOGIN_STYLE)
        editor.apply()

    }

    /**
     * 获取登录方式
     */
    fun getLoginStyle(): Int {
        // Falls back to 1 when nothing is stored, including after deleteLoginStyle.
        return mPreferences.getInt(LOGIN_STYLE, 1)
    }

    /**
     * 移除token
     */
    fun deleteToken() {
        val editor = mPreferences.edit()
        editor.remove(KEY_TOKEN)
        editor.apply()

    }

    /**
     * 获取token
     */
    fun getToken(): String {
        // Returns an empty string, never null, when no token has been saved or after deleteToken.
        return mPreferences.getString(KEY_TOKEN, "") ?: ""
    }

    /**
     * 保存启动页广告信息
     */
    fun saveSplashAd(adInfo: AdBean) {
        val editor = mPreferences.edit()
        editor.putString(KEY_SPLASH_AD, Gson().toJson(adInfo))
        editor.apply()
    }

    fun getSplashAd(): AdBean? {
        val adInfoJson = mPreferences.getString(KEY_SPLASH_AD, "")
        // An empty stored string is removed so the key no longer exists. A missing key takes the
        // same path, and null is returned.
        if (adInfoJson.isNullOrEmpty()) {
            val editor = mPreferences.edit()
            editor.remove(KEY_SPLASH_AD)
            editor.apply()
            return null
        }
        return Gson().fromJson(adInfoJson, AdBean::class.java)
    }

    fun isSplashAd(): Boolean {
        // True only when a non-empty string is stored. The JSON is not parsed, so isSplashAd can
        // be true while getSplashAd throws on malformed data.
        return if (mPreferences.contains(KEY_SPLASH_AD)) {
            val adInfoJson = mPreferences.getString(KEY_SPLASH_AD, "")
            !adInfoJson.isNullOrEmpty()
        } else false
    }

    fun clearSplashAd() {
        val editor = mPreferences.edit()
        editor.remove(KEY_SPLASH_AD)
        editor.apply()
    }


    /**
     * 保存是否同意用户协议
     */
    fun saveProtocol(agree: Boolean) {
        val editor = mPreferences.edit()
        editor.putBoolean(KEY_PROTOCOL, agree)
        editor.apply()
    }

    /**
     * 是否同意用户协议
     */
    fun isAgreeProtocol(): Boolean {
        // Defaults to false, so the protocol counts as not agreed until saveProtocol(true) is
        // called.
        return mPreferences.getBoolean(KEY_PROTOCOL, false)
    }

    /**
     * 是否已经显示过首次启动的引导动画
     */
    fun hasShownFirstGuide(): Boolean {
        return mPreferences.getBoolean(KEY_HAS_SHOW_FIRST_GUIDE, false)
    }

    /**
     * 保存已经显示过首次启动的引导动画
     */
    fun saveHasShownFirstGuide() {
        val editor = mPreferences.edit()
        editor.putBoolean(KEY_HAS_SHOW_FIRST_GUIDE, true)
        editor.apply()

    }

    /**
     * 保存是否需要在启动页显示引导活动页
     */
    fun saveNeedShowGuideForStartGuide(enable: Boolean) {
        val editor = mPreferences.edit()
        editor.putBoolean(KEY_NEED_SHOW_GUIDE_FOR_START_GUIDE, enable)
        editor.apply()

    }

    /**
     * 保存是否需要在闪屏页显示引导活动页
     */
    fun saveNeedShowGuideForEntry(enable: Boolean) {
        val editor = mPreferences.edit()
        editor.putBoolean(KEY_NEED_SHOW_GUIDE_FOR_ENTRY, enable)
        editor.apply()

    }

    /**
     * 是否需要在闪屏页显示引导活动页
     */
    fun needShowGuideForEntry(): Boolean {
        // Defaults to true, so the guide is shown until saveNeedShowGuideForEntry(false) has been
        // stored.
        return mPreferences.getBoolean(KEY_NEED_SHOW_GUIDE_FOR_ENTRY, true)
    }

    /**
     * 是否需要在启动页显示引导活动页
     */
    fun needShowGuideForStartGuide(): Boolean {
        // Also defaults to true until saveNeedShowGuideForStartGuide(false) is stored.
        return mPreferences.getBoolean(KEY_NEED_SHOW_GUIDE_FOR_START_GUIDE, true)
    }
}
