/*
 * Data-binding variant of the base screen. onCreate registers with AppManager, binds the layout,
 * gets the view model from the subclass and stores it in the layout variable whose id the subclass
 * supplies, then calls init. onDestroy clears Rx subscriptions and unregisters; analytics hooks
 * default to null.
 */
package com.garlenia.base.ui

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONException
import org.json.JSONObject

abstract class BaseActivityX<VM : ViewModel> : AppCompatActivity(), ScreenAutoTracker {
    val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set in onCreate before init runs; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: VM



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.addActivity(this)
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId())
        model = obtainViewModel()
        val viewModelId = obtainViewModelId()
        // If the layout declares no variable with this id, setVariable returns false and the model
        // stays unbound; that result is ignored.
        binding.setVariable(viewModelId, model)
        init()
    }


    override fun onDestroy() {
        //取消异步
        compositeDisposable.clear()
        AppManager.finishActivity(this)
        super.onDestroy()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun obtainViewModel(): VM

    abstract fun obtainViewModelId(): Int

    abstract fun init()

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
