/*
 * Abstract binding type for the item_select_goods1 layout that carries one bindable Good under the
 * name demoItemViewModel. Each inflate and bind overload either supplies the default binding
 * component or forwards to ViewDataBinding with that layout id, and a subclass implements the
 * setter.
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

public abstract class ItemSelectGoods1Binding extends ViewDataBinding {
  /**
   * Holds the bound Good, which getDemoItemViewModel returns; a subclass's setter stores into it.
   */
  @Bindable
  protected Good mDemoItemViewModel;

  protected ItemSelectGoods1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the Good and schedule a rebind of the row.
   */
  public abstract void setDemoItemViewModel(@Nullable Good demoItemViewModel);

  @Nullable
  public Good getDemoItemViewModel() {
    return mDemoItemViewModel;
  }

  @NonNull
  public static ItemSelectGoods1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectGoods1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root or only uses root for layout
    // parameters.
    return ViewDataBinding.<ItemSelectGoods1Binding>inflateInternal(inflater, com.tencent.liteav.demo.livepusher.R.layout.item_select_goods1, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectGoods1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectGoods1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the row gets no parent layout parameters.
    return ViewDataBinding.<ItemSelectGoods1Binding>inflateInternal(inflater, com.tencent.liteav.demo.livepusher.R.layout.item_select_goods1, null, false, component);
  }

  @NonNull
  public static ItemSelectGoods1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectGoods1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_select_goods1.
    return (ItemSelectGoods1Binding)bind(component, view, com.tencent.liteav.demo.livepusher.R.layout.item_select_goods1);
  }
}
