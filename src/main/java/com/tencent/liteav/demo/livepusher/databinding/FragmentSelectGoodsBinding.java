/*
 * Base type for the select-goods fragment layout. Static inflate and bind methods load or attach
 * R.layout.fragment_select_goods, and the overloads without a component use DataBindingUtil's
 * default one. They return a subclass that fills the views and implements setViewModel. The
 * layout's search EditText is exposed directly, next to the bindable SelectGoodsViewModel.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.R;
import com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel;

public abstract class FragmentSelectGoodsBinding extends ViewDataBinding {
  @NonNull
  public static FragmentSelectGoodsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectGoodsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<FragmentSelectGoodsBinding>inflateInternal(inflater, R.layout.fragment_select_goods, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectGoodsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectGoodsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent and no attaching, so the returned root is detached until the caller adds it.
    return ViewDataBinding.<FragmentSelectGoodsBinding>inflateInternal(inflater, R.layout.fragment_select_goods, null, false, component);
  }

  public static FragmentSelectGoodsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectGoodsBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The view must be the root of a fragment_select_goods layout for the cast to the binding type
    // to hold.
    return (FragmentSelectGoodsBinding)bind(component, view, R.layout.fragment_select_goods);
  }

  /**
   * Assigned once in the constructor from the view that the subclass found, and marked non-null.
   */
  @NonNull
  public final EditText searchInput;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; null until a view model
   * is set.
   */
  @Bindable
  protected SelectGoodsViewModel mViewModel;

  protected FragmentSelectGoodsBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final EditText searchInput) {
    super(bindingComponent, root, localFieldCount);
    this.searchInput = searchInput;
  }

  public abstract void setViewModel(@Nullable final SelectGoodsViewModel viewModel);

  @Nullable
  public SelectGoodsViewModel getViewModel() {
    return mViewModel;
  }
}
