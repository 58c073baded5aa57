/*
 * Wraps the item_photo_gallery_cover layout as a typed binding whose one named view is a
 * PhotoCoverPlayer and whose bindable item is a PhotoGalleryCoverViewModel. The constructor takes
 * the player already cast by the subclass and stores it in a final field. The inflate overloads
 * all end in inflateInternal with the layout id, either under a parent or with none, and fill in
 * DataBindingUtil's default component when none is given. bind wraps a view that was already
 * inflated.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.photo.PhotoCoverPlayer;
import com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel;

public abstract class ItemPhotoGalleryCoverBinding extends ViewDataBinding {
  /**
   * Set once from the mapped view array and never reassigned; the subclass drives its source,
   * cover and play state.
   */
  @NonNull
  public final PhotoCoverPlayer videoPlayer;

  /**
   * Null until setItem runs; getItem returns it unchanged.
   */
  @Bindable
  protected PhotoGalleryCoverViewModel mItem;

  protected ItemPhotoGalleryCoverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PhotoCoverPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayer = videoPlayer;
  }

  public abstract void setItem(@Nullable PhotoGalleryCoverViewModel item);

  @Nullable
  public PhotoGalleryCoverViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPhotoGalleryCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoGalleryCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoGalleryCoverBinding>inflateInternal(inflater, R.layout.item_photo_gallery_cover, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoGalleryCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoGalleryCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoGalleryCoverBinding>inflateInternal(inflater, R.layout.item_photo_gallery_cover, null, false, component);
  }

  public static ItemPhotoGalleryCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoGalleryCoverBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_photo_gallery_cover.
    return (ItemPhotoGalleryCoverBinding)bind(component, view, R.layout.item_photo_gallery_cover);
  }
}
