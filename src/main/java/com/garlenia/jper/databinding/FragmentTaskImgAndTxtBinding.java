/*
 * Gives the fragment_task_img_and_txt layout a typed binding that exposes its RecyclerView and
 * SmartRefreshLayout as final fields and holds the current TaskImgAndTxtViewModel. setViewModel is
 * left to a subclass, while getViewModel returns the stored field. Every static inflate and bind
 * overload resolves through the data binding library with this layout's resource id. The overloads
 * without a component argument supply the library's default one.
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
import com.garlenia.jper.ui.taskdetail.TaskImgAndTxtViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentTaskImgAndTxtBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Null until setViewModel stores a model. It is marked bindable so that a replacement can be
   * announced to observers.
   */
  @Bindable
  protected TaskImgAndTxtViewModel mViewModel;

  protected FragmentTaskImgAndTxtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.smartRefresh = smartRefresh;
  }

  public abstract void setViewModel(@Nullable TaskImgAndTxtViewModel viewModel);

  @Nullable
  public TaskImgAndTxtViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTaskImgAndTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskImgAndTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskImgAndTxtBinding>inflateInternal(inflater, R.layout.fragment_task_img_and_txt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskImgAndTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskImgAndTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not inside any view
    // group.
    return ViewDataBinding.<FragmentTaskImgAndTxtBinding>inflateInternal(inflater, R.layout.fragment_task_img_and_txt, null, false, component);
  }

  public static FragmentTaskImgAndTxtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskImgAndTxtBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, because the library picks the binding class from
    // the layout id before the cast.
    return (FragmentTaskImgAndTxtBinding)bind(component, view, R.layout.fragment_task_img_and_txt);
  }
}
