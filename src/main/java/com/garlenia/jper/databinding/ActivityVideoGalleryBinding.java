/*
 * Binds the activity_video_gallery layout to a PhotoSelectViewModel. The static inflate and bind
 * methods create an instance tied to that layout id, and the concrete subclass passes the views it
 * found to the protected constructor. The public final fields give callers the title bar, the
 * list, the hint text, the import button and its container without any view lookups. The view
 * model is held in mViewModel and changes only through the abstract setViewModel, which the
 * subclass uses to schedule a rebind.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenia.base.ui.widget.TitleBar;
import com.garlenia.jper.R;
import com.garlenia.jper.ui.photo.PhotoSelectViewModel;

/**
 * Instances come only from the static factories below. The protected constructor is there for the
 * layout-specific subclass.
 */
public abstract class ActivityVideoGalleryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout importContainer;

  @NonNull
  public final TextView importVideo;

  @NonNull
  public final TitleBar mActionBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectHint;

  @Bindable
  protected PhotoSelectViewModel mViewModel;

  /**
   * The view arguments arrive already cast from the subclass's bindings array. _localFieldCount
   * tells the base class how many observables it may listen to.
   */
  protected ActivityVideoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout importContainer, TextView importVideo, TitleBar mActionBar,
      RecyclerView recyclerView, TextView selectHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.importContainer = importContainer;
    this.importVideo = importVideo;
    this.mActionBar = mActionBar;
    this.recyclerView = recyclerView;
    this.selectHint = selectHint;
  }

  public abstract void setViewModel(@Nullable PhotoSelectViewModel viewModel);

  @Nullable
  public PhotoSelectViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout params,
   * and the caller must add the returned root view itself.
   */
  @NonNull
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoGalleryBinding>inflateInternal(inflater, R.layout.activity_video_gallery, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the root view stays unattached until the caller places it, for example
   * as an activity's content view.
   */
  @NonNull
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoGalleryBinding>inflateInternal(inflater, R.layout.activity_video_gallery, null, false, component);
  }

  /**
   * The view must be the root of an activity_video_gallery layout, because the cast relies on bind
   * returning this type for that layout id.
   */
  public static ActivityVideoGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoGalleryBinding)bind(component, view, R.layout.activity_video_gallery);
  }
}
