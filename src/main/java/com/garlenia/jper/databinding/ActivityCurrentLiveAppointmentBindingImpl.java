/*
 * Binds one inflated layout to a LiveAppointmentViewModel. It shows the view model's items in a
 * RecyclerView, and it switches between a LinearLayout shown when the list has entries and a
 * FrameLayout shown when the list is empty. Clicks on a TextView and a Button are routed to the
 * view model's orderNewClick function. Changes arrive through setViewModel, through a change to
 * the observed items list, or through invalidateAll; each sets a bit in mDirtyFlags under the
 * object lock and asks for a rebind. executeBindings later takes and clears those bits in one step
 * and pushes the new values into the views.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlenia.base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ActivityCurrentLiveAppointmentBindingImpl extends ActivityCurrentLiveAppointmentBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives two layout view ids fixed slots in the bindings array: back goes to 6 and
        // smartRefresh to 7. These slot numbers must match the casts in the private constructor,
        // which takes every other view from slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(com.garlenia.tweek.R.id.smartRefresh, 7);
    }
    /**
     * These views come from slots 0, 1, 2, 4 and 5 of the bindings array. After construction only
     * mboundView1 and mboundView4 (visibility) and mboundView2 and mboundView5 (click listeners)
     * are written to.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback34;
    /**
     * Both listeners are built once in the constructor with source ids 1 and 2, which
     * _internalCallbackOnClick switches on. They are attached in executeBindings only when bit 0x4
     * is set.
     */
    private final android.view.View.OnClickListener mCallback35;

    public ActivityCurrentLiveAppointmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an 8-slot array holding the bound
        // views, which the private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCurrentLiveAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the items list, registered as field 0
        // in executeBindings, is watched for changes. back, recyclerView and smartRefresh are
        // passed up from slots 6, 3 and 7.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each captured view's tag is reset to null. setRootTag then ties the root view to this
        // binding, so a later lookup on that root finds it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        mCallback35 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        // This call must come after both listeners exist, because the first executeBindings pass
        // attaches them. Setting bit 0x4 makes every binding expression run once.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in. Because 0x4 lies inside the 0x7 mask, every view update
     * in executeBindings still runs, and 0x4 is the only bit that also reattaches the click
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings zeroes mDirtyFlags. It returns true
     * again after any setter or list change sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than 3, so the caller can tell this layout has no
     * such variable. A non-null value of any type other than LiveAppointmentViewModel fails the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.liveappointment.LiveAppointmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 marks the view model as replaced, and notifyPropertyChanged(3) informs observers of
     * the viewModel property. requestRebind schedules executeBindings instead of binding at once.
     * Passing null is accepted, and the next pass then treats the list as empty.
     */
    public void setViewModel(@Nullable com.garlenia.jper.ui.liveappointment.LiveAppointmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only local field 0, the items list registered in executeBindings, is observed here. Any
     * other id returns false and schedules no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true signals that a rebind is needed. Bit 0x1 on its own falls inside the 0x7
     * mask, so it is enough to make executeBindings re-read the list size and reset the adapter.
     */
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel> ViewModelItems, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies mDirtyFlags and zeroes it inside the lock. A change made while binding is in progress
     * then sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelItemsGetSizeItemsShowViewIntegerP = null;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel> viewModelItems = null;
        int viewModelItemsGetSizeItemsShowViewIntegerP2InviewModelItemsEmptyInvisibleVisible = 0;
        com.garlenia.jper.ui.liveappointment.LiveAppointmentViewModel viewModel = mViewModel;
        int viewModelItemsInViewModelItemsEmptyInvisibleVisible = 0;
        boolean viewModelItemsGetSizeShowViewIntegerViewModelItemsEmptyInvisibleVisible100 = false;
        boolean viewModelItemsGetSizeGtViewModelItemsEmptyInvisibleVisible0 = false;
        java.lang.Integer viewModelItemsGetSizeItemsShowViewIntegerP1 = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel> viewModelItemBinding = null;

        // Bits 0x1, 0x2 and 0x4 (list changed, view model set, full invalidation) all lead to the
        // same full re-read. Any one of them refreshes both visibilities and the adapter.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Runs even when viewModelItems is null. It moves the field-0 change listener to
                // the current list, or drops it, so edits to a list the view model no longer
                // returns stop causing rebinds.
                updateRegistration(0, viewModelItems);


                // safeUnbox turns a null size into 0, so a null view model or list counts as
                // empty. For example, 3 items gives size > 0 true, making mboundView1 VISIBLE, and
                // size <= 0 false, making mboundView4 GONE. 0 items or a null list gives the
                // reverse.
                if ((dirtyFlags & 0x7L) != 0) {
                        if (viewModelItems != null) {
                            // read viewModel.items.size()
                            viewModelItemsGetSizeItemsShowViewIntegerP = viewModelItems.size();
                        }
                        if (viewModelItems != null) {
                            // read viewModel.items.size()
                            viewModelItemsGetSizeItemsShowViewIntegerP1 = viewModelItems.size();
                        }


                        // read viewModel.items.size() > 0
                        viewModelItemsGetSizeGtViewModelItemsEmptyInvisibleVisible0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelItemsGetSizeItemsShowViewIntegerP1)) > (0);
                        // read viewModel.items.size() > 0 ? View.VISIBLE : View.GONE
                        viewModelItemsInViewModelItemsEmptyInvisibleVisible = ((viewModelItemsGetSizeGtViewModelItemsEmptyInvisibleVisible0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.items.size() <= 0
                        viewModelItemsGetSizeShowViewIntegerViewModelItemsEmptyInvisibleVisible100 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelItemsGetSizeItemsShowViewIntegerP)) <= (0);
                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewModelItemsGetSizeShowViewIntegerViewModelItemsEmptyInvisibleVisible100) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewModelItemsGetSizeGtViewModelItemsEmptyInvisibleVisible0) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                }


                if ((dirtyFlags & 0x7L) != 0) {
                    // read viewModel.items.size() <= 0 ? View.VISIBLE : View.GONE
                    viewModelItemsGetSizeItemsShowViewIntegerP2InviewModelItemsEmptyInvisibleVisible = ((viewModelItemsGetSizeShowViewIntegerViewModelItemsEmptyInvisibleVisible100) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // The two views always get opposite values, one VISIBLE and the other GONE, and never
        // INVISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(viewModelItemsInViewModelItemsEmptyInvisibleVisible);
            this.mboundView4.setVisibility(viewModelItemsGetSizeItemsShowViewIntegerP2InviewModelItemsEmptyInvisibleVisible);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Hands the view model's ItemBinding and items list to the
                // bindingcollectionadapter2 library. The four trailing nulls leave that library's
                // optional arguments unset.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, null, null, null, null);
        }
        // Listeners only need attaching on a full invalidation because they read mViewModel when
        // clicked. Replacing the view model therefore does not require reattaching them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback34);
            this.mboundView5.setOnClickListener(mCallback35);
        }
    }
    /**
     * Source id 1 (mboundView2) and id 2 (mboundView5) both run orderNewClick. The view model and
     * the function are each null-checked, so a click before setViewModel, or with no function set,
     * does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garlenia.jper.ui.liveappointment.LiveAppointmentViewModel viewModel = mViewModel;
        // viewModel.orderNewClick != null
        boolean viewModelOrderNewClickJavaLangObjectNull = false;
        // viewModel.orderNewClick.invoke()
        java.lang.Object viewModelOrderNewClickInvoke = null;


        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Function0<Unit> viewModelOrderNewClick = viewModel.getOrderNewClick();
                    // viewModel.orderNewClick != null
                    viewModelOrderNewClickJavaLangObjectNull = (viewModelOrderNewClick) != (null);
                    if (viewModelOrderNewClickJavaLangObjectNull) {
                        viewModelOrderNewClickInvoke = viewModelOrderNewClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    Function0<Unit> viewModelOrderNewClick = viewModel.getOrderNewClick();
                    // viewModel.orderNewClick != null
                    viewModelOrderNewClickJavaLangObjectNull = (viewModelOrderNewClick) != (null);
                    if (viewModelOrderNewClickJavaLangObjectNull) {
                        viewModelOrderNewClickInvoke = viewModelOrderNewClick.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
