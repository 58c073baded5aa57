/*
 * Abstract binding for the layout R.layout.item_task_detail_videos. It holds three named child
 * views and a TaskVideoItemViewModel variable, and leaves setItem and the view updates to a
 * subclass. The static inflate overloads build a new view tree from that layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view tree that already exists. Overloads that
 * take no component pass DataBindingUtil.getDefaultComponent() on to the overload that does.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel;

public abstract class ItemTaskDetailVideosBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvTimeAdd;

  @NonNull
  public final TextView tvUserNickname;

  @Bindable
  protected TaskVideoItemViewModel mItem;

  /**
   * The subclass finds the views and passes them in here; _localFieldCount is handed unchanged to
   * ViewDataBinding.
   */
  protected ItemTaskDetailVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, TextView tvTimeAdd, TextView tvUserNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvTimeAdd = tvTimeAdd;
    this.tvUserNickname = tvUserNickname;
  }

  /**
   * Implementations store the item and schedule the view refresh.
   */
  public abstract void setItem(@Nullable TaskVideoItemViewModel item);

  @Nullable
  public TaskVideoItemViewModel getItem() {
    // Returns the value last given to setItem, or null if setItem has not been called.
    return mItem;
  }

  @NonNull
  public static ItemTaskDetailVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object; pass a DataBindingComponent instance as
   * this argument.
   */
  @Deprecated
  @NonNull
  public static ItemTaskDetailVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root may be null
    // and the caller adds the returned root view itself.
    return ViewDataBinding.<ItemTaskDetailVideosBinding>inflateInternal(inflater, R.layout.item_task_detail_videos, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskDetailVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object; pass a DataBindingComponent instance as
   * this argument.
   */
  @Deprecated
  @NonNull
  public static ItemTaskDetailVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned view is not attached anywhere.
    return ViewDataBinding.<ItemTaskDetailVideosBinding>inflateInternal(inflater, R.layout.item_task_detail_videos, null, false, component);
  }

  public static ItemTaskDetailVideosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object; pass a DataBindingComponent instance as
   * this argument.
   */
  @Deprecated
  public static ItemTaskDetailVideosBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_task_detail_videos; otherwise the cast to this type does
    // not hold.
    return (ItemTaskDetailVideosBinding)bind(component, view, R.layout.item_task_detail_videos);
  }
}
