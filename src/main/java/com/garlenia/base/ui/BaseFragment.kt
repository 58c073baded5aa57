/*
 * Turns ViewPager visible hints plus resume and pause into one lazy-load signal: onFragmentLoad on
 * becoming visible and onFragmentLoadStop on ceasing to be, each fired once per change.
 * isViewCreated holds hint handling back until the view exists. isCurrentVisibleState stores the
 * last dispatched state so repeated signals are dropped. The root view is kept for findViewById,
 * init runs from onActivityCreated, and lifecycle events are reported to the Sensors Data tracker.
 */
package com.garlenia.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

// BaseFragment内统一处理setUserVisibleHint、onCreateView、onViewCreated、onActivityCreated、onResume方法
abstract class BaseFragment : Fragment(), ScreenAutoTracker{

    private var isViewCreated = false // 界面是否已创建完成
    private var isCurrentVisibleState = false // 当前 Fragment 是否处于可见状态标志，防止因ViewPager的使用导致界面未显示时过早的调用了懒加载

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flag is set before the hint is replayed, so a visible hint that arrived before the
        // view existed is dispatched now.
        return inflater.inflate(getLayoutId(), container, false).also {
            viewRoot = it
            isViewCreated = true
            if (userVisibleHint) {
                setUserVisibleHint(true)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()
        // Resume counts as visible only for the page the pager hinted as visible, so a preloaded
        // off-screen page stays unloaded.
        if (userVisibleHint) {
            dispatchUserVisibleHint(true)
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists, only the base class records the hint; onCreateView replays it
        // later.
        if (isViewCreated) {
            if (!isCurrentVisibleState && isVisibleToUser) {
                dispatchUserVisibleHint(true)
            } else if (isCurrentVisibleState && !isVisibleToUser) {
                dispatchUserVisibleHint(false)
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * 统一处理可见状态保存和回调，可见与不可见都会被调用，只要处于被要求显示状态或不显示状态时调用一次
     *
     * @param isVisibleToUser 是否显示
     */
    fun dispatchUserVisibleHint(isVisibleToUser: Boolean) {
        // For example, a second true after an earlier true returns here, so onFragmentLoad runs
        // once until a false is dispatched.
        if (isCurrentVisibleState == isVisibleToUser) { // 不重复处理状态，优化效率
            return
        }
        isCurrentVisibleState = isVisibleToUser
        if (isVisibleToUser) {
            onFragmentLoad()
        } else {
            onFragmentLoadStop()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing the visible page sends onFragmentLoadStop, and the matching onResume sends
        // onFragmentLoad again.
        if (userVisibleHint) {
            dispatchUserVisibleHint(false)
        }
    }

    /**
     * 当用户可见时回调
     */
    open fun onFragmentLoad() {

    }

    /**
     * 当用户不可见时回调
     */
    open fun onFragmentLoadStop() {

    }



    /**
     * 强制刷新数据方法
     */
    open fun f5() {}

    /**
     * 根布局，在[onCreateView]中赋值
     */
    private lateinit var viewRoot: View

    /** Looks a view up in the root layout; only after [onCreateView]. */
    fun <T : View> findViewById(id: Int): T = viewRoot.findViewById(id)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hints arriving between onDestroyView and the next onCreateView are only recorded by the
        // base class.
        isViewCreated = false


    }


    abstract fun init()
    open fun onBackPressed(): Boolean = false
    abstract fun getLayoutId(): Int

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    /**
     * No screen url or extra properties are reported to the tracker.
     */
    override fun getScreenUrl(): String? = null

    override fun getTrackProperties(): JSONObject? = null

}
