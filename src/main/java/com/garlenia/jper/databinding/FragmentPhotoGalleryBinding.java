/*
 * Gives the fragment_photo_gallery layout a typed binding that exposes the back icon, the page
 * number, description and title text views, and the view pager as final fields, and holds the
 * current PhotoGalleryTemplateViewModel. A subclass supplies setViewModel, which stores the model
 * and schedules a rebind, while getViewModel only returns the stored field. Every static inflate
 * and bind overload ends in the data binding library with the fragment_photo_gallery layout id, so
 * a caller gets an instance without naming the concrete subclass.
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
import androidx.viewpager.widget.ViewPager;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.photo.PhotoGalleryTemplateViewModel;

public abstract class FragmentPhotoGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView pageNo;

  @NonNull
  public final TextView templateDesc;

  @NonNull
  public final TextView templateTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stays null until setViewModel runs. It is marked bindable so that replacing the model can be
   * announced to observers of this binding.
   */
  @Bindable
  protected PhotoGalleryTemplateViewModel mViewModel;

  protected FragmentPhotoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView pageNo, TextView templateDesc, TextView templateTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.pageNo = pageNo;
    this.templateDesc = templateDesc;
    this.templateTitle = templateTitle;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PhotoGalleryTemplateViewModel viewModel);

  @Nullable
  public PhotoGalleryTemplateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and then hands off to the overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoGalleryBinding>inflateInternal(inflater, R.layout.fragment_photo_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no parent, so the layout is inflated detached (root null, attachToRoot false), and the
    // caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoGalleryBinding>inflateInternal(inflater, R.layout.fragment_photo_gallery, null, false, component);
  }

  public static FragmentPhotoGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_photo_gallery layout, because the library chooses
    // the binding class from the layout id before this cast.
    return (FragmentPhotoGalleryBinding)bind(component, view, R.layout.fragment_photo_gallery);
  }
}
