/*
 * Abstract binding type for the item_add_goods layout that carries one bindable Good item. Each
 * inflate and bind overload either supplies the default binding component or forwards to
 * ViewDataBinding with that layout id; a subclass implements setItem.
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

import com.tencent.liteav.demo.lvb.dialog.Good;

public abstract class ItemAddGoodsBinding extends ViewDataBinding {
  /**
   * Holds the bound Good, which getItem returns; a subclass's setItem stores into it.
   */
  @Bindable
  protected Good mItem;

  protected ItemAddGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and schedule a rebind of the row.
   */
  public abstract void setItem(@Nullable Good item);

  @Nullable
  public Good getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAddGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root or only uses root for layout
    // parameters.
    return ViewDataBinding.<ItemAddGoodsBinding>inflateInternal(inflater, com.tencent.liteav.demo.livepusher.R.layout.item_add_goods, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the row gets no parent layout parameters.
    return ViewDataBinding.<ItemAddGoodsBinding>inflateInternal(inflater, com.tencent.liteav.demo.livepusher.R.layout.item_add_goods, null, false, component);
  }

  @NonNull
  public static ItemAddGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_add_goods.
    return (ItemAddGoodsBinding)bind(component, view, com.tencent.liteav.demo.livepusher.R.layout.item_add_goods);
  }
}
