/*
 * Derives first-visible and visibility-changed callbacks for ViewPager pages from the visible
 * hint, menu visibility and the view lifecycle. rootView marks that a view has been seen; until
 * then hints only reach the tracker, and onViewCreated fires the callbacks itself if the page is
 * already hinted and menu-visible. isFirstVisible lets onFragmentFirstVisible run once between
 * onCreate and onDestroy. isFragmentVisible keeps onFragmentVisibleChange(false) from firing for a
 * page that was never shown. initVariable resets all of this state in both onCreate and onDestroy.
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

/**
 * BaseViewPageFragment是为ViewPager滑动而设计的，如果不是在ViewPager中使用该Fragment，
 * 会引起该Fragment的中不初始化需要数据的UI等问题
 *
 */
abstract class BaseViewPageFragment: Fragment(), ScreenAutoTracker {

    /**
     * Set from the first view seen in onViewCreated and cleared only by initVariable, so it also
     * marks that the first-view handling has run.
     */
    private var rootView: View? = null//fragment的rootView
    protected var isFragmentVisible // fragment是否可见，用于判断onFragmentVisibleChange是否应该触发
            = false
    private var isFirstVisible: Boolean = false//第一次可见
    private var isReuseView: Boolean = false//是否使用缓存的view
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariable()
    }


    /**
     * 设置是否使用 view 的复用，默认开启
     */
    protected fun reuseView(isReuse: Boolean) {
        isReuseView = isReuse
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (rootView == null) {
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
            return
        }
        // Clearing isFirstVisible right after the call keeps the first-visible callback to a
        // single run until the next reset.
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
        // onFragmentVisibleChange(true) runs on every true hint, even if the page is already
        // visible; only the hide path checks the flag.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true)
            isFragmentVisible = true
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
            return
        }
        // A preloaded neighbour receiving a false hint is not reported hidden, because it was
        // never marked visible.
        if (isFragmentVisible) {
            isFragmentVisible = false
            onFragmentVisibleChange(false)
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    // A pager with resume-only behaviour never sets the visible hint: it marks its current page
    // by menu visibility and resumes only that page, so resume and pause stand for the hint.
    override fun onPause() {
        super.onPause()
        // A page that is still menu-visible is not reported hidden on pause; only a page whose
        // menu visibility was turned off is.
        if (isFragmentVisible && !isMenuVisible) {
            isFragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(rootView == null ){
            rootView = view
            // Both values default to true, so a fragment hosted outside a pager counts as visible
            // as soon as its view is created.
            if(userVisibleHint && isMenuVisible){
                if(isFirstVisible){
                    onFragmentFirstVisible()
                    isFirstVisible = false
                }
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
        }
        // With reuse on, the stored first view is passed to the base class instead of the new one.
        super.onViewCreated(if(isReuseView && rootView != null) rootView!! else view, savedInstanceState)
        // The tracker always gets the view just created.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }



    override fun onDestroy() {
        super.onDestroy()
        initVariable()
    }


    /**
     * 初始化变量
     */
    private fun initVariable() {
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        // Reuse is switched back on at each reset, so a reuseView(false) call made before onCreate
        // or before onDestroy is lost.
        isReuseView = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        // A resume-only pager leaves the hint at its default true, so this is how its newly
        // current page gets onFragmentVisibleChange(true).
        if (rootView != null && !isFragmentVisible && userVisibleHint && isMenuVisible) {
            setUserVisibleHint(true)
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }


    companion object {
        private val TAG = BaseFragment::class.java.simpleName
    }

    /**
     * Return the content resource id.
     */
    abstract fun getLayoutId(): Int

    /**
     * You can initiate the view and do other things here.
     */
    abstract fun init()


    /**
     * 首次可见时调用，用于加载首次可见的页面数据
     */
    abstract fun onFragmentFirstVisible()

    /**
     * 在[onFragmentFirstVisible]后调用，之后的显示隐藏调用该方法
     */
    abstract fun onFragmentVisibleChange(isVisible: Boolean)


    /**
     * No screen url or extra properties are reported to the tracker.
     */
    override fun getScreenUrl(): String? = null

    override fun getTrackProperties(): JSONObject? = null

    open fun onBackPressed(): Boolean = false
}
