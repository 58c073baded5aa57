/*
 * Binds a current-live-appointment row to a LiveAppointmentItemViewModel. setItem stores the view
 * model and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings then writes the
 * title and time range and chooses button visibility from the item's status. The click listener is
 * attached once, on a full invalidate. Clicks go through a callback object into
 * _internalCallbackOnClick. That method reads mItem at click time and passes the row's data to the
 * view model's onEnterClick function.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.jper.R;

public class ItemCurrentLiveAppointmentBindingImpl extends ItemCurrentLiveAppointmentBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The button container is found by id at index 5. Indices 0 to 4 come from binding tags.
        sViewsWithIds.put(R.id.buttons, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback22;

    public ItemCurrentLiveAppointmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCurrentLiveAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Changes inside the view model do not refresh the row; only
        // setItem or invalidateAll do.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It makes executeBindings refresh the texts and
                // visibilities and also attach the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id for item. Any other id is rejected with false.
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
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel item = mItem;
        java.lang.String itemTimeRange = null;
        com.garlenia.base.data.LiveAppointmentItem itemItem = null;
        int itemItemStatus = 0;
        java.lang.String itemItemTitle = null;
        int itemItemStatus1ViewVISIBLEViewGONE = 0;
        boolean itemItemStatus2 = false;
        boolean itemItemStatus1 = false;
        int itemItemStatus2ViewVISIBLEViewGONE1 = 0;

        // Status stays 0 when the view model or its item is null, which leaves both status views
        // GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.item
                    itemItem = item.getItem();
                    // read item.timeRange
                    itemTimeRange = item.getTimeRange();
                }


                if (itemItem != null) {
                    // read item.item.status
                    itemItemStatus = itemItem.getStatus();
                    // read item.item.title
                    itemItemTitle = itemItem.getTitle();
                }


                // read item.item.status == 1
                itemItemStatus1 = (itemItemStatus) == (1);
                // read item.item.status == 2
                itemItemStatus2 = (itemItemStatus) == (2);
            // Records which branch was taken in the local flag copy: 0x8 or 0x4 for status 1 true
            // or false, and 0x20 or 0x10 for status 2.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemItemStatus1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemItemStatus2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.item.status == 1 ? View.VISIBLE : View.GONE
                itemItemStatus1ViewVISIBLEViewGONE = ((itemItemStatus1) ? (View.VISIBLE) : (View.GONE));
                // read item.item.status == 2 ? View.VISIBLE : View.GONE
                itemItemStatus2ViewVISIBLEViewGONE1 = ((itemItemStatus2) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView3.setVisibility(itemItemStatus1ViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(itemItemStatus2ViewVISIBLEViewGONE1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, itemTimeRange);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener does not depend on the item, since it reads mItem when clicked. So it
            // is attached only on a full invalidate, not on every setItem.
            this.mboundView3.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel item = mItem;
        // item.onEnterClick != null
        boolean itemOnEnterClickJavaLangObjectNull = false;
        // item.onEnterClick
        kotlin.jvm.functions.Function1<com.garlenia.base.data.LiveAppointmentItem, kotlin.Unit> itemOnEnterClick = null;
        // item.item
        com.garlenia.base.data.LiveAppointmentItem itemItem = null;



        // mItem is copied to a local before the checks, so a concurrent setItem cannot swap it
        // midway. A null view model or a null onEnterClick makes the click do nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnEnterClick = item.getOnEnterClick();

            itemOnEnterClickJavaLangObjectNull = (itemOnEnterClick) != (null);
            if (itemOnEnterClickJavaLangObjectNull) {


                itemItem = item.getItem();

                // The argument comes from getItem and may be null. The receiving function has to
                // accept that.
                itemOnEnterClick.invoke(itemItem);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
