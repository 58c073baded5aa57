/*
 * Typed binding for the item_watermark layout: it carries the LiveSettingsWaterMarkItemViewModel
 * that a subclass renders, and its static factories inflate the layout or bind an existing view,
 * each cast to this type. The abstract setItem is where a subclass stores the item and requests a
 * rebind.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.R;
import com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel;

public abstract class ItemWatermarkBinding extends ViewDataBinding {

    /**
     * Read during each binding pass and each click; getItem returns it as last set, and null
     * before any set.
     */
    @Bindable
    protected LiveSettingsWaterMarkItemViewModel mItem;

    protected ItemWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable LiveSettingsWaterMarkItemViewModel item);

    @Nullable
    public LiveSettingsWaterMarkItemViewModel getItem() {
        return mItem;
    }

    /**
     * With attachToRoot false, the parent only provides layout parameters, and the caller adds the
     * returned root itself.
     */
    @NonNull
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemWatermarkBinding) inflateInternal(inflater, R.layout.item_watermark, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no container resolves the root's layout parameters.
     */
    @NonNull
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemWatermarkBinding) inflateInternal(inflater, R.layout.item_watermark, null, false, component);
    }

    /**
     * Expects the root view of an item_watermark layout, since the result is cast to this binding
     * type.
     */
    public static ItemWatermarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWatermarkBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemWatermarkBinding)bind(component, view, R.layout.item_watermark);
    }
}
