/*
 * Declares the typed binding for the activity_system_repair layout, which holds the bound
 * SystemRepairViewModel and offers static factories that inflate or bind the layout. Each overload
 * without a component passes DataBindingUtil's default component. Every factory casts the
 * ViewDataBinding it gets back to this type, so a layout wired to another binding class fails with
 * ClassCastException.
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

import com.garlenia.jper.R;
import com.garlenia.jper.ui.home.SystemRepairViewModel;

public abstract class ActivitySystemRepairBinding extends ViewDataBinding {

    @Bindable
    protected SystemRepairViewModel mViewModel;

    protected ActivitySystemRepairBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SystemRepairViewModel viewModel);

    public SystemRepairViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the inflated layout is added to root. Otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivitySystemRepairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySystemRepairBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivitySystemRepairBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_system_repair, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySystemRepairBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySystemRepairBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivitySystemRepairBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_system_repair, null, false, component);
    }

    /**
     * Binds a view from this layout that is already inflated, instead of inflating a new one.
     */
    public static ActivitySystemRepairBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySystemRepairBinding bind(View view, Object component) {
        return (ActivitySystemRepairBinding) bind(component, view, R.layout.activity_system_repair);
    }
}
