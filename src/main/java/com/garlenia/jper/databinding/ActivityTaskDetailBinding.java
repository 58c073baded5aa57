/*
 * Declares the typed binding for the activity_task_detail layout. It holds twelve public final
 * view fields, the @Bindable TaskDetailViewModel, and static factories that inflate or bind that
 * layout. A subclass passes the views to the constructor and implements setViewModel. Overloads
 * without a component pass DataBindingUtil's default component, and the cast on each factory's
 * result fails if the layout is bound to another class.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garlenia.base.ui.widget.TitleBar;
import com.garlenia.jper.R;
import com.garlenia.jper.ui.taskdetail.TaskDetailViewModel;
import com.garlenia.jper.view.AppButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityTaskDetailBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor from the view the subclass found in the
     * inflated layout, and being final it is never reassigned.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppButton btnContribute;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolLayout;

    @NonNull
    public final ImageView imtTex;

    @NonNull
    public final ProgressBar pbWorks;

    @NonNull
    public final RecyclerView rvTaskChild;

    @NonNull
    public final MagicIndicator tabLayout;

    @NonNull
    public final ImageView taskLogo;

    @NonNull
    public final ViewPager taskVideosViewPager;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotalWorks;

    /**
     * Stays null until the subclass's setViewModel stores a model, and getViewModel returns it as
     * stored.
     */
    @Bindable
    protected TaskDetailViewModel mViewModel;

    /**
     * _localFieldCount tells the superclass how many observable fields the subclass will watch.
     * The view arguments come in alphabetical order of field name and are stored unchanged, so the
     * subclass's call must keep that order.
     */
    protected ActivityTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, AppButton btnContribute, CollapsingToolbarLayout collapsingToolLayout, ImageView imtTex, ProgressBar pbWorks, RecyclerView rvTaskChild, MagicIndicator tabLayout, ImageView taskLogo, ViewPager taskVideosViewPager, TitleBar titleBar, TextView tvTitle, TextView tvTotalWorks) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.btnContribute = btnContribute;
        this.collapsingToolLayout = collapsingToolLayout;
        this.imtTex = imtTex;
        this.pbWorks = pbWorks;
        this.rvTaskChild = rvTaskChild;
        this.tabLayout = tabLayout;
        this.taskLogo = taskLogo;
        this.taskVideosViewPager = taskVideosViewPager;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.tvTotalWorks = tvTotalWorks;
    }

    public abstract void setViewModel(@Nullable TaskDetailViewModel viewModel);

    public TaskDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates a new copy of the layout. With attachToRoot false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityTaskDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts whatever binding inflateInternal builds for activity_task_detail to this type.
     */
    @NonNull
    @Deprecated
    public static ActivityTaskDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityTaskDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_task_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTaskDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTaskDetailBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityTaskDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_task_detail, null, false, component);
    }

    /**
     * Binds a view tree of this layout that already exists, instead of inflating one.
     */
    public static ActivityTaskDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTaskDetailBinding bind(View view, Object component) {
        return (ActivityTaskDetailBinding) bind(component, view, R.layout.activity_task_detail);
    }
}
