/*
 * Declares the typed view fields and the bindable item of the current-live-appointment row layout,
 * plus static helpers to inflate or bind it. Concrete binding work is left to a subclass that
 * implements setItem.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel;

public abstract class ItemCurrentLiveAppointmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Holds the row's view model. getItem returns it, and the subclass's setItem writes it before
   * scheduling a rebind.
   */
  @Bindable
  protected LiveAppointmentItemViewModel mItem;

  /**
   * The views arrive already looked up from the inflated layout. _localFieldCount tells the base
   * class how many observable fields the subclass tracks.
   */
  protected ItemCurrentLiveAppointmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttons, TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * Implementations store the value in mItem and request a rebind, so the text and button
   * visibility follow the new item.
   */
  public abstract void setItem(@Nullable LiveAppointmentItemViewModel item);

  @Nullable
  public LiveAppointmentItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_current_live_appointment into root (attached only if
    // attachToRoot is true) and returns its binding.
    return ViewDataBinding.<ItemCurrentLiveAppointmentBinding>inflateInternal(inflater, R.layout.item_current_live_appointment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCurrentLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ItemCurrentLiveAppointmentBinding>inflateInternal(inflater, R.layout.item_current_live_appointment, null, false, component);
  }

  @NonNull
  public static ItemCurrentLiveAppointmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCurrentLiveAppointmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view. The cast only succeeds if that view was inflated from
    // item_current_live_appointment.
    return (ItemCurrentLiveAppointmentBinding)bind(component, view, R.layout.item_current_live_appointment);
  }
}
