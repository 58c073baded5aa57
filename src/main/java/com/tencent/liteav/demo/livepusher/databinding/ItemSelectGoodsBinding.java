/*
 * Typed binding for the item_select_goods layout: it holds the Good view model that a subclass
 * renders, and its static factories either inflate the layout or attach to an existing view, each
 * returning this type. The abstract setter is where a subclass records the change and schedules a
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
import com.tencent.liteav.demo.lvb.dialog.Good;

public abstract class ItemSelectGoodsBinding extends ViewDataBinding {

    /**
     * Read by the subclass on each binding pass and on each click; getDemoItemViewModel returns it
     * as last set, and null before any set.
     */
    @Bindable
    protected Good mDemoItemViewModel;

    protected ItemSelectGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDemoItemViewModel(@Nullable Good demoItemViewModel);

    @Nullable
    public Good getDemoItemViewModel() {
        return mDemoItemViewModel;
    }

    /**
     * When attachToRoot is false, the parent only supplies layout parameters, and the caller must
     * add the returned root view itself.
     */
    @NonNull
    public static ItemSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSelectGoodsBinding) inflateInternal(inflater, R.layout.item_select_goods, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root's layout parameters from the layout file are not
     * resolved against any container.
     */
    @NonNull
    public static ItemSelectGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSelectGoodsBinding) inflateInternal(inflater, R.layout.item_select_goods, null, false, component);
    }

    /**
     * Expects the root view of an item_select_goods layout, since the result is cast to this
     * binding type.
     */
    public static ItemSelectGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSelectGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSelectGoodsBinding)bind(component, view, R.layout.item_select_goods);
    }
}
