/*
 * Lets the logged-in user approve handing their profile to the app named in the "fromPackageName"
 * extra. If nobody is logged in, it opens login and finishes with RESULT_CANCELED. If the package
 * name is missing, it returns "{}" with authSuccess false. Otherwise it shows the nickname and
 * avatar, and confirming returns the profile as JSON.
 */
package com.garlenia.tweek

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selnovan.jinux.baselibaray.utils.dpToPx
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.jper.Router
import com.garlenia.jper.utils.CornerTransform
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class UserPermissActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_user_permiss
    }

    override fun init() {
        if (!UserManager.isLogin()) {
            Router.openLogin(this)
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            // A null intent or null extras gives null here, which TextUtils.isEmpty treats like an
            // empty name.
            val fromPackageName = intent?.extras?.getString("fromPackageName")
            if (TextUtils.isEmpty(fromPackageName)) {
                // 请求包名不存在，不执行授权
                val return_i = Intent()
                return_i.putExtra("userinfo", "{}")
                return_i.putExtra("authSuccess", false)
                setResult(Activity.RESULT_OK, return_i)
                finish()
                return
            }

            UserManager.user?.let {
                findViewById<TextView>(R.id.tvName).text = it.user_nickname
                // The avatar loads only for a non-empty URL, with corners rounded by 40dp
                // converted to pixels.
                if (it.user_avatar.isNotEmpty()) {
                    Glide.with(this)
                        .load(it.user_avatar)
                        .apply(RequestOptions.bitmapTransform(CornerTransform(this, dpToPx(40f))))
                        .into(findViewById<ImageView>(R.id.ivHeader))
                }
            }
        }

        // This path never calls setResult, so the caller gets Activity's default RESULT_CANCELED
        // with no data.
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<TextView>(R.id.tv_sure).setOnClickListener { view ->
            UserManager.user?.let {
                var userObj = JsonObject()
                userObj.addProperty("user_nickname", it.user_nickname)
                userObj.addProperty("user_avatar", it.user_avatar)
                userObj.addProperty("user_uid", it.uid)
                userObj.addProperty("user_token", it.token)
                val return_i = Intent()
                return_i.putExtra("userinfo", "" + userObj.toString())
                return_i.putExtra("authSuccess", true)
                setResult(Activity.RESULT_OK, return_i)
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
