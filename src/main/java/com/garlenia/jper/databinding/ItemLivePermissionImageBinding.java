/*
 * Declares the binding for the item_live_permission_image layout, which exposes no view fields and
 * holds only the LivePermissionImageItemViewModel variable. Static inflate and bind factories
 * create or attach the binding for R.layout.item_live_permission_image, the plain overloads
 * passing DataBindingUtil's default component to the deprecated ones that accept a component. The
 * implementing class supplies setItem, which stores the model and schedules the rebind.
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
import com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel;

public abstract class ItemLivePermissionImageBinding extends ViewDataBinding {
  @Nullable
  @Bindable
  protected LivePermissionImageItemViewModel mItem;

  /**
   * Passes no views to the superclass; the implementing class keeps its bound views private.
   */
  protected ItemLivePermissionImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable LivePermissionImageItemViewModel Item);

  @Nullable
  public LivePermissionImageItemViewModel getItem() {
    return mItem;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the inflated layout is added to root, when
   * false root only supplies layout parameters; root may be null.
   */
  @NonNull
  public static ItemLivePermissionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLivePermissionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLivePermissionImageBinding>inflateInternal(inflater, R.layout.item_live_permission_image, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static ItemLivePermissionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLivePermissionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLivePermissionImageBinding>inflateInternal(inflater, R.layout.item_live_permission_image, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_live_permission_image; the cast assumes the view came
   * from that layout.
   */
  public static ItemLivePermissionImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLivePermissionImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLivePermissionImageBinding)bind(component, view, R.layout.item_live_permission_image);
  }
}
