/*
 * Abstract binding for the live permission info layout. It holds the title bar view and a bindable
 * LivePermissionInfoViewModel, and the concrete subclass must supply setViewModel. The inflate
 * overloads without a component fetch DataBindingUtil's default component and delegate to the
 * deprecated overloads, which inflate activity_live_permission_info. bind follows the same path
 * for a view that is already inflated.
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
import com.garlenia.jper.ui.livepermission.LivePermissionInfoViewModel;

public abstract class ActivityLivePermissionInfoBinding extends ViewDataBinding {
  @NonNull
  public final com.garlenia.base.ui.widget.TitleBar titleBar;

  /**
   * Set by the subclass's setViewModel and returned as is by getViewModel.
   */
  @Bindable
  protected LivePermissionInfoViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and sizes the set of observed-field
   * slots.
   */
  protected ActivityLivePermissionInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.garlenia.base.ui.widget.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable LivePermissionInfoViewModel viewModel);

  @Nullable
  public LivePermissionInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLivePermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityLivePermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLivePermissionInfoBinding>inflateInternal(inflater, R.layout.activity_live_permission_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLivePermissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityLivePermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root to
    // a view tree.
    return ViewDataBinding.<ActivityLivePermissionInfoBinding>inflateInternal(inflater, R.layout.activity_live_permission_info, null, false, component);
  }

  public static ActivityLivePermissionInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityLivePermissionInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that already exists rather than inflating, and casts the result to this
    // type.
    return (ActivityLivePermissionInfoBinding)bind(component, view, R.layout.activity_live_permission_info);
  }
}
