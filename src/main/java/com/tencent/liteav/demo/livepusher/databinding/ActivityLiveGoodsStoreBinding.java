/*
 * Abstract binding for the goods-store screen layout, keeping the add button, search input and
 * title bar views plus the bindable SelectGoodsViewModel1. The static inflate and bind methods
 * pass R.layout.activity_live_goods_store to ViewDataBinding. For that layout id,
 * DataBinderMapperImpl builds ActivityLiveGoodsStoreBindingImpl, which supplies setViewModel.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.base.ui.widget.TitleBar;
import com.tencent.liteav.demo.livepusher.R;
import com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel1;

public abstract class ActivityLiveGoodsStoreBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected SelectGoodsViewModel1 mViewModel;

  /**
   * The three views arrive already found by the subclass; _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected ActivityLiveGoodsStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addBtn, EditText searchInput, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.searchInput = searchInput;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable SelectGoodsViewModel1 viewModel);

  @Nullable
  public SelectGoodsViewModel1 getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with a parent; attachToRoot decides whether the new view is added to root or root
   * only supplies layout parameters.
   */
  @NonNull
  public static ActivityLiveGoodsStoreBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveGoodsStoreBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveGoodsStoreBinding>inflateInternal(inflater, R.layout.activity_live_goods_store, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveGoodsStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attach, so no parent layout parameters are applied and the
   * caller places the view itself.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveGoodsStoreBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveGoodsStoreBinding>inflateInternal(inflater, R.layout.activity_live_goods_store, null, false, component);
  }

  public static ActivityLiveGoodsStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view; the mapper throws if its tag is missing or is not
   * "layout/activity_live_goods_store_0".
   */
  @Deprecated
  public static ActivityLiveGoodsStoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLiveGoodsStoreBinding)bind(component, view, R.layout.activity_live_goods_store);
  }
}
