/*
 * Gives typed access to the activity_current_live_appointment views and their
 * LiveAppointmentViewModel. The static inflate and bind methods all resolve through
 * ViewDataBinding with that layout id. The overloads that take no component pass DataBindingUtil's
 * default component to the deprecated overload that does. Only the subclass sets the view model.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.liveappointment.LiveAppointmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views with ids from activity_current_live_appointment and the view model the subclass binds to
 * them.
 */
public abstract class ActivityCurrentLiveAppointmentBinding extends ViewDataBinding {



    // variables
    @Bindable
    protected LiveAppointmentViewModel mViewModel;

    public final ImageView back;


    public final RecyclerView recyclerView;


    public final SmartRefreshLayout smartRefresh;

    /**
     * The subclass passes in the views it found under root. Storing them as final fields lets
     * callers reach them without findViewById.
     */
    protected ActivityCurrentLiveAppointmentBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView back
        , RecyclerView recyclerView
        , SmartRefreshLayout smartRefresh
        ) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.recyclerView = recyclerView;
        this.smartRefresh = smartRefresh;
    }
    /**
     * The subclass implements this. Here it only declares the typed setter.
     */
    public abstract void setViewModel(@Nullable LiveAppointmentViewModel viewModel);
    /**
     * Returns whatever mViewModel holds, so it stays null until a view model is stored there.
     */
    @Nullable
    public LiveAppointmentViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while activity_current_live_appointment maps to this binding type.
        return (ActivityCurrentLiveAppointmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_current_live_appointment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, LayoutInflater ignores the root element's layout_ attributes, so the
        // caller must give the root layout params when attaching it.
        return (ActivityCurrentLiveAppointmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_current_live_appointment, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityCurrentLiveAppointmentBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCurrentLiveAppointmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root inflated from activity_current_live_appointment.
        return (ActivityCurrentLiveAppointmentBinding)bind(bindingComponent, view, R.layout.activity_current_live_appointment);
    }
}
