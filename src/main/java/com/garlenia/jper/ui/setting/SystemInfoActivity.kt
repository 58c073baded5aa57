/*
 * Shows three read-only lines, all filled once in init: the build's version name after a "V", the
 * device brand and model, and the Android release string.
 */
package com.garlenia.jper.ui.setting

import android.os.Build
import android.widget.TextView
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.BuildConfig
import com.garlenia.jper.R

/**
 * The app's version and the device it runs on.
 */
class SystemInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_system_info

    override fun init() {
        // The title bar's back action only closes this page.
        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick { finish() }
        findViewById<TextView>(R.id.tvVersion).text = "版本号：V${BuildConfig.VERSION_NAME}"
        findViewById<TextView>(R.id.tvDevice).text = "设备型号：${Build.BRAND} ${Build.MODEL}"
        findViewById<TextView>(R.id.tvSystem).text = "系统版本：Android ${Build.VERSION.RELEASE}"
    }
}
