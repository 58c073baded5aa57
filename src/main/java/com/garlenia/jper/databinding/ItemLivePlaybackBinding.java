/*
 * Wraps the item_live_playback layout as a typed binding that exposes one button and two text
 * views and holds a LiveListCardItemListItemViewModel as its bindable item. The constructor
 * receives views already found by the subclass, which casts them out of its mapped view array, and
 * keeps them in final fields. The inflate overloads end in inflateInternal with the layout id,
 * with or without a parent, and use DataBindingUtil's default component when none is passed. bind
 * wraps an already inflated view.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel;

public abstract class ItemLivePlaybackBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, so callers may hold these references for the
   * life of the binding.
   */
  @NonNull
  public final Button cmdButton;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Null until setItem; the subclass reads it both when binding and when a click arrives.
   */
  @Bindable
  protected LiveListCardItemListItemViewModel mItem;

  protected ItemLivePlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cmdButton, TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmdButton = cmdButton;
    this.text1 = text1;
    this.text2 = text2;
  }

  public abstract void setItem(@Nullable LiveListCardItemListItemViewModel item);

  @Nullable
  public LiveListCardItemListItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLivePlaybackBinding>inflateInternal(inflater, R.layout.item_live_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLivePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root has no parent until the caller adds it somewhere.
    return ViewDataBinding.<ItemLivePlaybackBinding>inflateInternal(inflater, R.layout.item_live_playback, null, false, component);
  }

  public static ItemLivePlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLivePlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLivePlaybackBinding)bind(component, view, R.layout.item_live_playback);
  }
}
