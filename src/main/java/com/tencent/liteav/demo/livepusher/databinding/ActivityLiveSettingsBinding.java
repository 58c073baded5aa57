/*
 * Abstract binding for the live settings screen layout, holding ten views with ids plus the
 * bindable LiveSettingsViewModel. The views include the camera, orientation and resolution rows
 * with their current-value text views, the title bar and the wartermarkList RecyclerView. The
 * static inflate and bind methods hand R.layout.activity_live_settings to ViewDataBinding.
 * DataBinderMapperImpl answers that layout with ActivityLiveSettingsBindingImpl, which supplies
 * setViewModel.
 */
package com.tencent.liteav.demo.livepusher.databinding;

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
import com.tencent.liteav.demo.livepusher.R;
import com.tencent.liteav.demo.lvb.camerapush.LiveSettingsViewModel;

public abstract class ActivityLiveSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cameraSelectRL;

  @NonNull
  public final TextView currentCamera;

  @NonNull
  public final TextView currentOrientation;

  @NonNull
  public final TextView currentResolution;

  @NonNull
  public final View more;

  @NonNull
  public final View moreOrientation;

  @NonNull
  public final RelativeLayout orientationRL;

  @NonNull
  public final RelativeLayout resolutionRL;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView wartermarkList;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns null before that.
   */
  @Bindable
  protected LiveSettingsViewModel mViewModel;

  /**
   * Views are stored exactly as the subclass passes them; the fields are final, so a rebind never
   * swaps a view.
   */
  protected ActivityLiveSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout cameraSelectRL, TextView currentCamera,
      TextView currentOrientation, TextView currentResolution, View more, View moreOrientation,
      RelativeLayout orientationRL, RelativeLayout resolutionRL, TitleBar titleBar,
      RecyclerView wartermarkList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSelectRL = cameraSelectRL;
    this.currentCamera = currentCamera;
    this.currentOrientation = currentOrientation;
    this.currentResolution = currentResolution;
    this.more = more;
    this.moreOrientation = moreOrientation;
    this.orientationRL = orientationRL;
    this.resolutionRL = resolutionRL;
    this.titleBar = titleBar;
    this.wartermarkList = wartermarkList;
  }

  public abstract void setViewModel(@Nullable LiveSettingsViewModel viewModel);

  @Nullable
  public LiveSettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot chooses between adding the view to root and
   * only taking layout parameters from it.
   */
  @NonNull
  public static ActivityLiveSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveSettingsBinding>inflateInternal(inflater, R.layout.activity_live_settings, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, passing null and false, so the caller attaches the root view
   * itself.
   */
  @NonNull
  public static ActivityLiveSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveSettingsBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveSettingsBinding>inflateInternal(inflater, R.layout.activity_live_settings, null, false, component);
  }

  /**
   * Binds an already inflated view; the mapper throws RuntimeException if it has no tag and
   * IllegalArgumentException if the tag is not "layout/activity_live_settings_0".
   */
  public static ActivityLiveSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLiveSettingsBinding)bind(component, view, R.layout.activity_live_settings);
  }
}
