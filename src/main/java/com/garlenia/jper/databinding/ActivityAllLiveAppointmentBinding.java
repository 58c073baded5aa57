/*
 * Each inflate or bind overload without a component fills in DataBindingUtil's default component
 * and calls its deprecated twin. That twin inflates or binds activity_all_live_appointment and
 * casts the result, so the concrete class comes from the mapper. The constructor fills the three
 * view fields once, and the subclass's setViewModel writes mViewModel.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenia.base.ui.widget.TitleBar;
import com.garlenia.jper.R;
import com.garlenia.jper.ui.liveappointment.AllLiveAppointmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views with ids from activity_all_live_appointment and the view model the subclass binds
 * to them.
 */
public abstract class ActivityAllLiveAppointmentBinding extends ViewDataBinding {



    // variables
    @Bindable
    protected AllLiveAppointmentViewModel mViewModel;

    public final RecyclerView recyclerView;


    public final SmartRefreshLayout smartRefresh;


    public final TitleBar titleBar;

    /**
     * localFieldCount is how many observable fields the subclass watches; the views arrive already
     * found in the inflated hierarchy.
     */
    protected ActivityAllLiveAppointmentBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , SmartRefreshLayout smartRefresh
        , TitleBar titleBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.smartRefresh = smartRefresh;
        this.titleBar = titleBar;
    }
    public abstract void setViewModel(@Nullable AllLiveAppointmentViewModel viewModel);
    /**
     * Returns the last view model set, or null before any.
     */
    @Nullable
    public AllLiveAppointmentViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityAllLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated in favour of the overloads without a component; the component argument is passed
     * on as given, null included.
     */
    @NonNull
    @Deprecated
    public static ActivityAllLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityAllLiveAppointmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_all_live_appointment, root, attachToRoot, bindingComponent);
    }
    /**
     * Passes a null parent with attachToRoot false, so the returned root is not attached to any
     * parent.
     */
    @NonNull
    public static ActivityAllLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAllLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityAllLiveAppointmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_all_live_appointment, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityAllLiveAppointmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view is the root of an activity_all_live_appointment layout.
     */
    @NonNull
    @Deprecated
    public static ActivityAllLiveAppointmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityAllLiveAppointmentBinding)bind(bindingComponent, view, R.layout.activity_all_live_appointment);
    }
}
