/*
 * Declares the binding for the item_live_card layout: it holds the contribute TextView and the
 * LiveListCardItemViewModel variable and offers static inflate and bind factories. The plain
 * factories pass DataBindingUtil's default component to the deprecated overloads that take a
 * component, and those create or attach the binding for R.layout.item_live_card. setItem is left
 * to the implementing class, which stores the model and schedules the rebind.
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
import com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel;

public abstract class ItemLiveCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnContribute;

  @Nullable
  @Bindable
  protected LiveListCardItemViewModel mItem;

  /**
   * The contribute view is passed up by the implementing class and kept as a public final field
   * for callers.
   */
  protected ItemLiveCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnContribute) {
    super(_bindingComponent, _root, _localFieldCount);
        this.btnContribute = btnContribute;
  }

  public abstract void setItem(@Nullable LiveListCardItemViewModel Item);

  @Nullable
  public LiveListCardItemViewModel getItem() {
    return mItem;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the inflated layout is added to root, when
   * false root only supplies layout parameters; root may be null.
   */
  @NonNull
  public static ItemLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCardBinding>inflateInternal(inflater, R.layout.item_live_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static ItemLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCardBinding>inflateInternal(inflater, R.layout.item_live_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_live_card; the cast assumes the view came from that
   * layout.
   */
  public static ItemLiveCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveCardBinding)bind(component, view, R.layout.item_live_card);
  }
}
