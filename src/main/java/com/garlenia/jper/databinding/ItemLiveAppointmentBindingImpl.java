/*
 * Binds one live appointment row. A LiveAppointmentItemViewModel supplies a title, a time range
 * and a set of status flags read from its wrapped LiveAppointmentItem, and each flag shows or
 * hides one button or the stopped view. Callers hand in the view model through setItem or
 * setVariable, which mark the state dirty and request a rebind. executeBindings later snapshots
 * the dirty bits, reads the model once and pushes text and visibility to the views. Two buttons
 * carry click callbacks that reach the view model's cancel or enter lambda through
 * _internalCallbackOnClick, keyed by source id, and mDirtyFlags, guarded by a lock on this, is the
 * state these paths share.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.jper.R;

/**
 * Implements the callback Listener so the OnClickListener instances created in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class ItemLiveAppointmentBindingImpl extends ItemLiveAppointmentBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the view with id buttons gets an explicit slot here: index 11 of the 12-entry
        // bindings array that mapBindings fills, while the other slots come from the layout
        // itself.
        sViewsWithIds.put(R.id.buttons, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    /**
     * mCallback4 has source id 2 and is attached to mboundView4; mCallback3 has source id 1 and is
     * attached to mboundView3; both are created once and reused on every bind.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bit 0x1 means the item variable changed and bit 0x2 means a full invalidation; higher bits
     * appear only on the local copy inside executeBindings. Starting at -1 keeps every bit set
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemLiveAppointmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 12 view slots, indexes 0 to 10 from the layout and index 11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemLiveAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing in this binding is observed; slots 11, 9, 1 and 2
        // go to the superclass in the order of its constructor, which the later calls on stopped,
        // text1 and text2 depend on.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been found, and setRootTag then ties
        // the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.stopped.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view field and both callbacks are assigned, because the first
        // bind it schedules uses all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 alone is enough for executeBindings to
                // refresh every view and attach the click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the item, is accepted; any other id returns false and leaves the
        // binding unchanged, and a value of another type fails the cast with ClassCastException.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel Item) {
        // Stores the model, then sets 0x1 under the lock so the next executeBindings rereads it;
        // notifyPropertyChanged(2) informs observers of the item property and requestRebind
        // schedules the pass. A null item is allowed and binds every flag as false and both texts
        // as null.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the dirty bits under the lock, so a setItem arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        boolean itemIsFinished = false;
        java.lang.String itemTimeRange = null;
        boolean itemIsNotOvertime = false;
        boolean itemIsLoading = false;
        boolean itemIsPassing = false;
        boolean itemIsPreparing = false;
        com.garlenia.base.data.LiveAppointmentItem item = null;
        boolean itemIsCanceled = false;
        com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel Item = mItem;
        boolean itemIsStarting = false;
        boolean itemIsOvertime = false;

        // Mask 0x3 matches a new item (0x1) or a full invalidation (0x2); the model is read only
        // then. With a null view model or a null wrapped item every boolean stays false and the
        // texts stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                // The time range comes from the view model while every other value comes from the
                // wrapped item, so a view model whose getItem() is null still shows its time
                // range.
                if (Item != null) {
                    // read item.getItem()
                    item = Item.getItem();
                    // read item.timeRange
                    itemTimeRange = Item.getTimeRange();
                }
                if (item != null) {
                    // read item.getItem().isPreparing
                    itemIsPreparing = item.isPreparing();
                    // read item.getItem().isFinished
                    itemIsFinished = item.isFinished();
                    // read item.getItem().title
                    itemTitle = item.getTitle();
                    // read item.getItem().isCanceled
                    itemIsCanceled = item.isCanceled();
                    // read item.getItem().isStarting
                    itemIsStarting = item.isStarting();
                    // read item.getItem().isLoading
                    itemIsLoading = item.isLoading();
                    // read item.getItem().isPassing
                    itemIsPassing = item.isPassing();
                    // read item.getItem().isOvertime
                    itemIsOvertime = item.isOvertime();
                    // read item.getItem().isNotOvertime
                    itemIsNotOvertime = item.isNotOvertime();
                }


                // Each flag picks one bit of a pair on the local dirtyFlags copy, for example
                // isFinished true sets 0x2000 and false sets 0x1000; these bits are not written
                // back to mDirtyFlags.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsFinished) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsCanceled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsStarting) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsLoading) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsPassing) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsOvertime) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsNotOvertime) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // Unlike the pairs above this choice has no inner 0x3 check, but it still sits
                    // inside the outer 0x3 block and so runs under the same condition.
                    if (itemIsPreparing) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
        }

        // Each status view is VISIBLE or GONE, so hidden buttons take no space, and several can
        // show at once when several flags are true; for example isStarting true with isLoading
        // false shows mboundView4 and hides mboundView8.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView10.setVisibility(((itemIsPassing) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView3.setVisibility(((itemIsPreparing) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView4.setVisibility(((itemIsStarting) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView5.setVisibility(((itemIsCanceled) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView6.setVisibility(((itemIsOvertime) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView7.setVisibility(((itemIsNotOvertime) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView8.setVisibility(((itemIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.stopped.setVisibility(((itemIsFinished) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, so rebinding the same title costs nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, itemTimeRange);
        }
        // Listeners depend on 0x2 alone, so they are attached on the first bind and after
        // invalidateAll but not on each setItem; they read mItem at click time, so a later item
        // swap still reaches the current model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel Item = mItem;
        // item.onEnterClick
        kotlin.jvm.functions.Function1<com.garlenia.base.data.LiveAppointmentItem, kotlin.Unit> ItemOnEnterClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener = null;
        // item != null
        boolean ItemJavaLangObjectNull = false;
        // item.onCancelClick
        kotlin.jvm.functions.Function1<com.garlenia.base.data.LiveAppointmentItem, kotlin.Unit> ItemOnCancelClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener = null;
        // item.onEnterClick != null
        boolean ItemOnEnterClickJavaLangObjectNull = false;
        // item.onCancelClick != null
        boolean ItemOnCancelClickJavaLangObjectNull = false;
        // item.onCancelClick.invoke(item.getItem())
        java.lang.Object ItemOnCancelClickInvokeItemGetItemJavaLangObject = null;
        // item.getItem()
        com.garlenia.base.data.LiveAppointmentItem ItemGetItem = null;
        // item.onEnterClick.invoke(item.getItem())
        java.lang.Object ItemOnEnterClickInvokeItemGetItemJavaLangObject = null;


        switch(sourceId) {
            case 2: {
                // item
                Item = mItem;
                // item != null
                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {




                    // item.onEnterClick
                    ItemOnEnterClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener = Item.getOnEnterClick();
                    // item.onEnterClick != null
                    ItemOnEnterClickJavaLangObjectNull = (ItemOnEnterClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener) != (null);
                    if (ItemOnEnterClickJavaLangObjectNull) {




                        // getItem() is read at click time rather than taken from the last bind, so
                        // the lambda receives the item current at the moment of the click; the
                        // cancel branch below does the same.
                        ItemGetItem = Item.getItem();
                        ItemOnEnterClickInvokeItemGetItemJavaLangObject = ItemOnEnterClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener.invoke(ItemGetItem);
                    }
                }
                break;
            }
            case 1: {
                // item
                Item = mItem;
                // item != null
                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {




                    // item.onCancelClick
                    ItemOnCancelClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener = Item.getOnCancelClick();
                    // item.onCancelClick != null
                    ItemOnCancelClickJavaLangObjectNull = (ItemOnCancelClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener) != (null);
                    if (ItemOnCancelClickJavaLangObjectNull) {




                        ItemGetItem = Item.getItem();
                        ItemOnCancelClickInvokeItemGetItemJavaLangObject = ItemOnCancelClickKotlinJvmFunctionsFunction1JavaLangObjectJavaLangObjectAndroidXDatabindingViewDataBindingOnClickListener.invoke(ItemGetItem);
                    }
                }
                break;
            }
        }
    }

    /**
     * No observable field is registered in this binding, so no field change ever triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
