/*
 * Builds the fragment's view through data binding. onCreateView inflates the layout from
 * obtainLayoutId, asks the subclass for its view model, stores it in myViewModel and binds it to
 * the variable id from obtainViewModelId. init runs from onActivityCreated, after the binding
 * exists. The remaining overrides report lifecycle changes to the Sensors Data tracker.
 */
package com.garlenia.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class BaseFragmentX<VM : Any>: Fragment() {

    /**
     * Null until the first onCreateView, then set from obtainViewModel each time the view is
     * created.
     */
    var myViewModel: VM? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = obtainLayoutId()
        // The layout must be a data binding layout for a binding to be returned.
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false)
        myViewModel = obtainViewModel()
        // If the id names no variable of this layout, setVariable returns false and the model is
        // not bound.
        dataBinding.setVariable(obtainViewModelId(), myViewModel)
        return dataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so myViewModel is already set when init is called.
        init()
    }

    abstract fun init()
    abstract fun obtainLayoutId(): Int
    protected abstract fun obtainViewModelId(): Int
    protected abstract fun obtainViewModel():VM

    open fun onBackPressed(): Boolean = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
    }
}
