/*
 * Exposes the titleBar view of the activity_live_permission layout and a
 * LivePermissionRequestViewModel variable bound to it. Static factories either inflate that layout
 * or attach to a view already inflated from it, returning the result cast to this type. A subclass
 * implements setViewModel and must keep mViewModel current, because getViewModel only returns that
 * field.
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

import com.garlenia.base.ui.widget.TitleBar;
import com.garlenia.jper.R;
import com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel;

public abstract class ActivityLivePermissionBinding extends ViewDataBinding {



    // variables
    @Bindable
    protected LivePermissionRequestViewModel mViewModel;

    /**
     * Set once in the constructor from the TitleBar found in the layout; because it is final, it
     * always refers to that same view.
     */
    public final TitleBar titleBar;

    protected ActivityLivePermissionBinding(Object bindingComponent, View root, int localFieldCount
        , TitleBar titleBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
    }
    public abstract void setViewModel(@Nullable LivePermissionRequestViewModel viewModel);
    @Nullable
    public LivePermissionRequestViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Overloads without a component argument use DataBindingUtil.getDefaultComponent(), while the
     * overloads that accept one are deprecated. When attachToRoot is false, the inflated view is
     * not added to root.
     */
    @NonNull
    public static ActivityLivePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLivePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityLivePermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_live_permission, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLivePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLivePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attaching, leaving placement of the root view to the
        // caller.
        return (ActivityLivePermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_live_permission, null, false, bindingComponent);
    }
    /**
     * Attaches a binding to an existing view from activity_live_permission instead of inflating a
     * new one.
     */
    @NonNull
    public static ActivityLivePermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLivePermissionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityLivePermissionBinding)bind(bindingComponent, view, R.layout.activity_live_permission);
    }
}
