/*
 * Wraps the item_live_permission_info_image layout as a typed binding whose one bindable value is
 * a String held in mItem. Each inflate overload ends in inflateInternal with that layout id,
 * either under a given parent with an attach flag or with no parent at all. The overloads without
 * a component argument fill in DataBindingUtil's default component. bind wraps a view that was
 * already inflated. setItem is abstract; a subclass stores the value and schedules the rebind that
 * shows it.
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

public abstract class ItemLivePermissionInfoImageBinding extends ViewDataBinding {
  /**
   * Stays null until setItem runs; getItem returns it as is, and the subclass reads it when
   * binding.
   */
  @Bindable
  protected String mItem;

  protected ItemLivePermissionInfoImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLivePermissionInfoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLivePermissionInfoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLivePermissionInfoImageBinding>inflateInternal(inflater, R.layout.item_live_permission_info_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLivePermissionInfoImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLivePermissionInfoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root is not attached anywhere, so the
    // caller must add it to a container.
    return ViewDataBinding.<ItemLivePermissionInfoImageBinding>inflateInternal(inflater, R.layout.item_live_permission_info_image, null, false, component);
  }

  public static ItemLivePermissionInfoImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLivePermissionInfoImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_live_permission_info_image.
    return (ItemLivePermissionInfoImageBinding)bind(component, view, R.layout.item_live_permission_info_image);
  }
}
