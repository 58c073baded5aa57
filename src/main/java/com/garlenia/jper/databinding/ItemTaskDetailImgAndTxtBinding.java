/*
 * Declares the typed binding for the item_task_detail_img_and_txt layout: an avatar image, a photo
 * RecyclerView, a SeeMoreView description and three text views for time, title and nickname, plus
 * the TaskImgAndTxtItemViewModel variable. The static inflate and bind overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). They delegate to the deprecated
 * overloads, which inflate or bind R.layout.item_task_detail_img_and_txt through ViewDataBinding.
 * setItem and the view updates are left to the concrete binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garlenia.jper.R;
import com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel;
import com.garlenia.jper.view.SeeMoreView;

public abstract class ItemTaskDetailImgAndTxtBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final RecyclerView rvPhoto;

    /**
     * The description is a SeeMoreView, not a plain TextView; the concrete binding fills it
     * through setSeeMoreView.
     */
    @NonNull
    public final SeeMoreView tvDesc;

    @NonNull
    public final TextView tvTimeAdd;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserNickname;

    /**
     * Set by setItem in the concrete binding and returned by getItem; it is null until an item is
     * set.
     */
    @Bindable
    protected TaskImgAndTxtItemViewModel mItem;

    protected ItemTaskDetailImgAndTxtBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivHead, RecyclerView rvPhoto, SeeMoreView tvDesc,
        TextView tvTimeAdd, TextView tvTitle, TextView tvUserNickname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHead = ivHead;
        this.rvPhoto = rvPhoto;
        this.tvDesc = tvDesc;
        this.tvTimeAdd = tvTimeAdd;
        this.tvTitle = tvTitle;
        this.tvUserNickname = tvUserNickname;
    }

    public abstract void setItem(@Nullable TaskImgAndTxtItemViewModel item);

    @Nullable
    public TaskImgAndTxtItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemTaskDetailImgAndTxtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskDetailImgAndTxtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters and the view is not
        // added to it.
        return ViewDataBinding.<ItemTaskDetailImgAndTxtBinding>inflateInternal(inflater, R.layout.item_task_detail_img_and_txt, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTaskDetailImgAndTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTaskDetailImgAndTxtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated with no parent and left unattached.
        return ViewDataBinding.<ItemTaskDetailImgAndTxtBinding>inflateInternal(inflater, R.layout.item_task_detail_img_and_txt, null, false, component);
    }

    public static ItemTaskDetailImgAndTxtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTaskDetailImgAndTxtBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes view is the root of this layout.
        return (ItemTaskDetailImgAndTxtBinding)bind(component, view, R.layout.item_task_detail_img_and_txt);
    }
}
