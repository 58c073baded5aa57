/*
 * Wraps the item_picture_with_number layout as a typed binding that exposes an ImageView pic, a
 * TextView selectNo and a FrameLayout selectNoContainer, and holds a PictureItem as its bindable
 * item. The constructor stores the views handed in by a subclass in final fields. setItem is
 * abstract, so every instance returned by the inflate and bind methods is of some subclass. Each
 * inflate overload ends in inflateInternal with the layout id and uses DataBindingUtil's default
 * component when no component is passed.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.photo.PictureItem;

public abstract class ItemPictureWithNumberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView selectNo;

  /**
   * Like pic and selectNo, this is assigned only in the constructor and never reassigned.
   */
  @NonNull
  public final FrameLayout selectNoContainer;

  /**
   * Null until setItem runs; getItem returns it unchanged.
   */
  @Bindable
  protected PictureItem mItem;

  protected ItemPictureWithNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView pic, TextView selectNo, FrameLayout selectNoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pic = pic;
    this.selectNo = selectNo;
    this.selectNoContainer = selectNoContainer;
  }

  public abstract void setItem(@Nullable PictureItem item);

  @Nullable
  public PictureItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPictureWithNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPictureWithNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPictureWithNumberBinding>inflateInternal(inflater, R.layout.item_picture_with_number, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPictureWithNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPictureWithNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root in a container.
    return ViewDataBinding.<ItemPictureWithNumberBinding>inflateInternal(inflater, R.layout.item_picture_with_number, null, false, component);
  }

  public static ItemPictureWithNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPictureWithNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_picture_with_number.
    return (ItemPictureWithNumberBinding)bind(component, view, R.layout.item_picture_with_number);
  }
}
