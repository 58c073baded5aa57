/*
 * Declares the abstract binding for the activity_other_userinfo layout. Each view with an id is a
 * public final field, passed in and assigned once by the protected constructor, alongside a
 * bindable OtherUserinfoViewModel. Every static inflate and bind overload ends in a
 * ViewDataBinding helper given that layout id, and the shorter forms fill in DataBindingUtil's
 * default component.
 */
package com.garlenia.jper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.home.mine.OtherUserinfoViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityOtherUserinfoBinding extends ViewDataBinding
 {

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolLayout;

    public final ImageView ivHeadTab;

    public final ImageView ivLiveLogo;

    public final RelativeLayout ivUserhead;

    public final MagicIndicator tabLayout;

    public final ViewPager tabViewPager;

    public final Toolbar toolbarTitle;

    public final TextView tvTitle;

    public final TextView tvUsername;

    public final TextView tvUserstate;

    @Bindable
    protected OtherUserinfoViewModel mViewModel;

    /**
     * _localFieldCount goes straight to the base class, and the eleven views are stored in the
     * order given.
     */
    protected ActivityOtherUserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolLayout, ImageView ivHeadTab, ImageView ivLiveLogo, RelativeLayout ivUserhead, MagicIndicator tabLayout, ViewPager tabViewPager, Toolbar toolbarTitle, TextView tvTitle, TextView tvUsername, TextView tvUserstate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.collapsingToolLayout = collapsingToolLayout;
        this.ivHeadTab = ivHeadTab;
        this.ivLiveLogo = ivLiveLogo;
        this.ivUserhead = ivUserhead;
        this.tabLayout = tabLayout;
        this.tabViewPager = tabViewPager;
        this.toolbarTitle = toolbarTitle;
        this.tvTitle = tvTitle;
        this.tvUsername = tvUsername;
        this.tvUserstate = tvUserstate;
    }

    /**
     * getViewModel reads mViewModel, so an implementation must store the argument there for the
     * getter to return it.
     */
    public abstract void setViewModel(@Nullable OtherUserinfoViewModel viewModel);

    @Nullable
    public OtherUserinfoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityOtherUserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtherUserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityOtherUserinfoBinding>inflateInternal(inflater, R.layout.activity_other_userinfo, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOtherUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtherUserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityOtherUserinfoBinding>inflateInternal(inflater, R.layout.activity_other_userinfo, null, false, component);
    }

    /**
     * For a view already inflated from activity_other_userinfo, using the default component.
     */
    public static ActivityOtherUserinfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOtherUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base bind with the layout id and casts the result to this type.
        return (ActivityOtherUserinfoBinding)bind(component, view, R.layout.activity_other_userinfo);
    }
}
