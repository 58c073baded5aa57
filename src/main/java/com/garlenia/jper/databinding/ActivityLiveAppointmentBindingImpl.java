/*
 * Implements ActivityLiveAppointmentBinding. It fills the three inherited view fields, lists the
 * view model's items in recyclerView, and shows either a LinearLayout or a FrameLayout depending
 * on whether that list has entries. A TextView and a Button both call the view model's
 * orderNewClick when clicked. Every change (a new view model, an edit to the observed list, or a
 * full invalidation) ORs a bit into mDirtyFlags under the lock and requests a rebind.
 * executeBindings then snapshots and clears those bits and writes visibility, adapter and, on full
 * invalidation, listeners.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlenia.base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ActivityLiveAppointmentBindingImpl extends ActivityLiveAppointmentBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // back and smartRefresh get array slots 6 and 7 here. The remaining slots 0 to 5 are the
        // views the private constructor casts, so both sets of indices have to agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(com.garlenia.tweek.R.id.smartRefresh, 7);
    }
    /**
     * Private views taken from slots 0, 1, 2, 4 and 5. After construction, mboundView1 and
     * mboundView4 get visibility updates and mboundView2 and mboundView5 get click listeners.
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
    private final android.view.View.OnClickListener mCallback28;
    /**
     * Created once with source ids 1 and 2 and attached only on a full invalidation. Each id names
     * the view that forwards its click to _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback29;

    public ActivityLiveAppointmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 passed to mapBindings sizes the returned array to hold every bound view, indexed 0
        // to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLiveAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is declared, matching the single updateRegistration slot used
        // for the items list. Slots 6, 3 and 7 fill back, recyclerView and smartRefresh in
        // ActivityLiveAppointmentBinding.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags on the captured views are cleared, and setRootTag links the root to this
        // binding so a later bind on the same root can find it.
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
        mCallback28 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        // Must follow the listener creation, since the pass it schedules attaches mCallback28 and
        // mCallback29 to their views.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x4. That bit passes the 0x7 test for every view update and
     * is the only one that also reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set: before the first pass, and after any setter or list change
     * until executeBindings runs.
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
     * Only variable id 3 (viewModel) is accepted; any other id returns false without touching
     * state. A value that is not a LiveAppointmentViewModel throws a ClassCastException on the
     * cast.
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
     * Stores into the inherited mViewModel, sets bit 0x2, notifies observers of property 3, and
     * defers the view update to the scheduled executeBindings. A null view model makes the next
     * pass hide the list layout and show the empty-state layout.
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
     * Field 0 is the only observed field, and it is the items list. An unknown field id yields
     * false, and no rebind follows.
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
     * A true result makes the caller schedule a rebind, and bit 0x1 is enough for executeBindings
     * to recompute both visibilities and reset the adapter.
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
     * The flags are read and zeroed in one locked step. A change made during this pass then lands
     * in mDirtyFlags for the next pass instead of being wiped.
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
        boolean viewModelItemsGetSizeShowViewIntegerViewModelItemsEmptyInvisibleVisible100 = false;
        com.garlenia.jper.ui.liveappointment.LiveAppointmentViewModel viewModel = mViewModel;
        int viewModelItemsInViewModelItemsEmptyInvisibleVisible = 0;
        int viewModelItemsGetSizeItemsShowViewIntegerP2InviewModelItemsEmptyInvisibleVisible = 0;
        boolean viewModelItemsGetSizeGtViewModelItemsEmptyInvisibleVisible0 = false;
        java.lang.Integer viewModelItemsGetSizeItemsShowViewIntegerP1 = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel> viewModelItemBinding = null;

        // Each of the bits 0x1, 0x2 and 0x4 triggers the same complete re-read of items, item
        // binding and sizes.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Re-registers observed field 0 on whatever list is current, including null. A
                // list the view model has since replaced then stops scheduling rebinds.
                updateRegistration(0, viewModelItems);


                // A null list leaves both sizes null, and safeUnbox reads them as 0, so empty and
                // missing look the same. With 2 items, the LinearLayout becomes VISIBLE and the
                // FrameLayout GONE; with 0 items or none, it is the other way round.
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

        // The two layouts are always given opposite visibility, VISIBLE for one and GONE for the
        // other.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(viewModelItemsInViewModelItemsEmptyInvisibleVisible);
            this.mboundView4.setVisibility(viewModelItemsGetSizeItemsShowViewIntegerP2InviewModelItemsEmptyInvisibleVisible);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Passes the current ItemBinding and list, both null when there is no view model.
                // The four trailing nulls leave the bindingcollectionadapter2 library's optional
                // arguments unset.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, null, null, null, null);
        }
        // Listeners look up mViewModel at click time, so they are attached only on a full
        // invalidation and survive view model swaps unchanged.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback28);
            this.mboundView5.setOnClickListener(mCallback29);
        }
    }
    /**
     * Both source ids run the same path: read mViewModel, then its orderNewClick, and invoke the
     * function only when both are non-null. A click with no view model or no function set has no
     * effect.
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
