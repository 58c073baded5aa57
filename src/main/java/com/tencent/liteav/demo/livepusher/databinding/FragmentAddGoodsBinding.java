/*
 * Base type for the add-goods fragment layout. Its static inflate and bind methods all resolve to
 * R.layout.fragment_add_goods, and the overloads without a component pass DataBindingUtil's
 * default one. They return a subclass that holds the views and implements setViewModel.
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
import com.tencent.liteav.demo.lvb.dialog.AddGoodsViewModel;

public abstract class FragmentAddGoodsBinding extends ViewDataBinding {
  @NonNull
  public static FragmentAddGoodsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddGoodsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot false, the root only supplies layout parameters.
    return ViewDataBinding.<FragmentAddGoodsBinding>inflateInternal(inflater, R.layout.fragment_add_goods, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddGoodsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddGoodsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentAddGoodsBinding>inflateInternal(inflater, R.layout.fragment_add_goods, null, false, component);
  }

  public static FragmentAddGoodsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddGoodsBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The view must be the root of an inflated fragment_add_goods layout for the cast to hold.
    return (FragmentAddGoodsBinding)bind(component, view, R.layout.fragment_add_goods);
  }

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; null until a view model
   * is set.
   */
  @Bindable
  protected AddGoodsViewModel mViewModel;

  protected FragmentAddGoodsBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setViewModel(@Nullable final AddGoodsViewModel viewModel);

  @Nullable
  public AddGoodsViewModel getViewModel() {
    return mViewModel;
  }
}
