/*
 * Binds the fragment_live_playback layout to a LiveAppointmentViewModel. Static inflate and bind
 * calls produce an instance tied to that layout id, and the subclass passes the RecyclerView it
 * found to the protected constructor. The view model stays in mViewModel until the subclass's
 * setViewModel replaces it and schedules a rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.home.mine.LiveAppointmentViewModel;

public abstract class FragmentLivePlaybackBinding extends ViewDataBinding {
  /**
   * This is the only view exposed; the layout's other views stay private to the subclass.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected LiveAppointmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the base class may listen to, as supplied by the
   * subclass.
   */
  protected FragmentLivePlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable LiveAppointmentViewModel viewModel);

  @Nullable
  public LiveAppointmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes the default binding component. With attachToRoot false, root only supplies layout
   * params and the caller must attach the returned view.
   */
  @NonNull
  public static FragmentLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLivePlaybackBinding>inflateInternal(inflater, R.layout.fragment_live_playback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLivePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLivePlaybackBinding>inflateInternal(inflater, R.layout.fragment_live_playback, null, false, component);
  }

  /**
   * Expects the root view of a fragment_live_playback layout, because the cast relies on bind
   * returning this type for that layout id.
   */
  public static FragmentLivePlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLivePlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLivePlaybackBinding)bind(component, view, R.layout.fragment_live_playback);
  }
}
