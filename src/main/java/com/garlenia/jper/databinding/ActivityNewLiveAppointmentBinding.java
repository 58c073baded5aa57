/*
 * Declares the binding for the activity_new_live_appointment layout, holding the tag container and
 * title bar views and a NewLiveAppointmentViewModel field. Every inflate and bind factory ends in
 * ViewDataBinding with that layout id. A concrete subclass supplies setViewModel, which is how a
 * model reaches mViewModel for getViewModel to return.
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

import co.lujun.androidtagview.TagContainerLayout;

import com.garlenia.base.ui.widget.TitleBar;
import com.garlenia.jper.R;
import com.garlenia.jper.ui.liveappointment.NewLiveAppointmentViewModel;

public abstract class ActivityNewLiveAppointmentBinding extends ViewDataBinding {
    @NonNull
    public final TagContainerLayout shopTags;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected NewLiveAppointmentViewModel mViewModel;
    /**
     * _localFieldCount goes straight to ViewDataBinding and fixes how many observable slots a
     * subclass may register.
     */
    protected ActivityNewLiveAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TagContainerLayout shopTags, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shopTags = shopTags;
        this.titleBar = titleBar;
    }
    public abstract void setViewModel(@Nullable NewLiveAppointmentViewModel ViewModel);
    @Nullable
    public NewLiveAppointmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityNewLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short overloads fill in DataBindingUtil.getDefaultComponent(); the deprecated ones
        // accept a component of any type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityNewLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityNewLiveAppointmentBinding>inflateInternal(inflater, R.layout.activity_new_live_appointment, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityNewLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityNewLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // container itself.
        return ViewDataBinding.<ActivityNewLiveAppointmentBinding>inflateInternal(inflater, R.layout.activity_new_live_appointment, null, false, component);
    }
    public static ActivityNewLiveAppointmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNewLiveAppointmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout; the cast assumes the binding found for
        // it is of this type.
        return (ActivityNewLiveAppointmentBinding)bind(component, view, R.layout.activity_new_live_appointment);
    }
}
