/*
 * Declares the typed views and the bindable item of the live-appointment row layout, including a
 * stopped button, plus static helpers that inflate or bind it. A subclass implements setItem and
 * performs the binding.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel;

public abstract class ItemLiveAppointmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button stopped;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Holds the row's view model. getItem returns it, and the subclass's setItem assigns it.
   */
  @Bindable
  protected LiveAppointmentItemViewModel mItem;

  /**
   * Views arrive already resolved from the inflated layout. _localFieldCount is the number of
   * observable fields the subclass will track.
   */
  protected ItemLiveAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttons, Button stopped, TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.stopped = stopped;
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * Implementations store the item and request a rebind, so the row's views follow the new value.
   */
  public abstract void setItem(@Nullable LiveAppointmentItemViewModel item);

  @Nullable
  public LiveAppointmentItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent in place of a caller-supplied one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_live_appointment into root, attaching only if attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<ItemLiveAppointmentBinding>inflateInternal(inflater, R.layout.item_live_appointment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching. The caller adds the returned root view to a
    // container.
    return ViewDataBinding.<ItemLiveAppointmentBinding>inflateInternal(inflater, R.layout.item_live_appointment, null, false, component);
  }

  public static ItemLiveAppointmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveAppointmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from item_live_appointment.
    return (ItemLiveAppointmentBinding)bind(component, view, R.layout.item_live_appointment);
  }
}
