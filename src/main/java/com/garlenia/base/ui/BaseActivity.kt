/*
 * Base for layout-based screens. onCreate registers the activity with AppManager, inflates
 * getLayoutId and then calls init. onDestroy clears pending Rx subscriptions and unregisters the
 * activity. The analytics screen-tracking hooks answer null by default.
 */
package com.garlenia.base.ui

import android.os.Bundle
import android.util.Log

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import com.garlenia.base.R
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONException
import org.json.JSONObject

abstract class BaseActivity : AppCompatActivity(), ScreenAutoTracker {

    /**
     * Created on first use; onDestroy always touches it, so one is created even if nothing
     * subscribed.
     */
    val compositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.addActivity(this)
        setContentView(getLayoutId())
        // Runs after setContentView, so init can look up views from the layout.
        init()
    }

    override fun onDestroy() {
        //取消异步
        compositeDisposable.clear()
        // Removes this activity from the AppManager stack; the finish call it also makes lands on
        // an activity already being destroyed.
        AppManager.finishActivity(this)
        super.onDestroy()
    }

    /**
     * onCreate does not call this; a subclass that wants the black navigation bar must call it
     * itself.
     */
    protected open fun initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.black).navigationBarWithKitkatEnable(true).navigationBarWithEMUI3Enable(true).init()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun init()

    override fun onResume() {
        super.onResume()
        Log.e("跳转的位置", "" + this.toString())
    }

    /**
     * 必须实现的方法.
     *
     * @return 全局访问的页面 URL 便于区分
     */
    override fun getScreenUrl(): String? {
        return null
    }

    /**
     * 可选的方法.
     *
     * @return 仅此 Activity 页面访问的属性配置
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        //可以根据需要覆盖这个方法,以配置自定义属性
        return null
    }


}
