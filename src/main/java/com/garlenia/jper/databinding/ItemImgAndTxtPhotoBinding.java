/*
 * Declares the cover ImageView and the bindable photo view model of the image-and-text photo item
 * layout, plus static helpers to inflate or bind it. A subclass implements setItem and does the
 * actual binding.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemPhotoViewModel;

public abstract class ItemImgAndTxtPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  /**
   * Holds the photo view model. getItem returns it, and the subclass's setItem writes it.
   */
  @Bindable
  protected TaskImgAndTxtItemPhotoViewModel mItem;

  protected ItemImgAndTxtPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
  }

  /**
   * Implementations store the item and schedule a rebind, so the image and scale follow the new
   * value.
   */
  public abstract void setItem(@Nullable TaskImgAndTxtItemPhotoViewModel item);

  @Nullable
  public TaskImgAndTxtItemPhotoViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemImgAndTxtPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImgAndTxtPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_img_and_txt_photo into root, attaching only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<ItemImgAndTxtPhotoBinding>inflateInternal(inflater, R.layout.item_img_and_txt_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImgAndTxtPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImgAndTxtPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach. The caller is responsible for adding the returned root view.
    return ViewDataBinding.<ItemImgAndTxtPhotoBinding>inflateInternal(inflater, R.layout.item_img_and_txt_photo, null, false, component);
  }

  public static ItemImgAndTxtPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImgAndTxtPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from item_img_and_txt_photo; otherwise the cast fails.
    return (ItemImgAndTxtPhotoBinding)bind(component, view, R.layout.item_img_and_txt_photo);
  }
}
