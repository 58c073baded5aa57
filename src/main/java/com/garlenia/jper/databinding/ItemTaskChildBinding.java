/*
 * Declares the typed binding for the item_task_child layout: it holds the three text views and the
 * ChildTaskItemViewModel variable, and its static methods inflate or bind that layout through
 * ViewDataBinding. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones, which call inflateInternal or bind with R.layout.item_task_child. The
 * concrete binding returned implements setItem and the view updates.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel;

public abstract class ItemTaskChildBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTaskStatus;

    @NonNull
    public final TextView tvTitle;

    /**
     * Written by setItem in the concrete binding and read back by getItem; it is null until an
     * item is set.
     */
    @Bindable
    protected ChildTaskItemViewModel mItem;

    protected ItemTaskChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvDesc, TextView tvTaskStatus, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDesc = tvDesc;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTitle = tvTitle;
    }

    public abstract void setItem(@Nullable ChildTaskItemViewModel item);

    @Nullable
    public ChildTaskItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemTaskChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return ViewDataBinding.<ItemTaskChildBinding>inflateInternal(inflater, R.layout.item_task_child, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTaskChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the layout is inflated without parent layout parameters and left
        // unattached.
        return ViewDataBinding.<ItemTaskChildBinding>inflateInternal(inflater, R.layout.item_task_child, null, false, component);
    }

    public static ItemTaskChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTaskChildBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes view is the root of an item_task_child layout.
        return (ItemTaskChildBinding)bind(component, view, R.layout.item_task_child);
    }
}
