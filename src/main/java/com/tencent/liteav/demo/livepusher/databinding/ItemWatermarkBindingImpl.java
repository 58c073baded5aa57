/*
 * Binds one watermark choice to its item view model: the item's observable selected flag is passed
 * to the isSelected helper for an inner view, and a click on the inner frame is handed to the
 * item's onItemSelected function. setItem and the field observer only set dirty bits and request a
 * rebind. executeBindings then reads the item, updates what the bits require, and clears them.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.BR;

public class ItemWatermarkBindingImpl extends ItemWatermarkBinding implements com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener.Listener {

    /**
     * Null tables make mapBindings find the three views by their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a three-slot array, which the private constructor casts in slot order.
     */
    public ItemWatermarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemWatermarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; executeBindings registers the selected field at index
        // 0.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing each view's tag removes its binding marker; setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 1);
        // Leaves bit 0x4 set so the first pass attaches the click listener and applies the
        // selected state.
        invalidateAll();
    }

    /**
     * Bit 0x1 means the selected field changed, 0x2 means a new item was set, and 0x4 means a full
     * refresh. Both masks used in executeBindings (0x7, 0x4) include 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the item id is accepted; any other id returns false, and a wrong value type throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 falls in the 0x7 group, so a new or null item re-reads the selected state but does
     * not reattach the listener.
     */
    public void setItem(@Nullable com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField signals set() with BR._all, which marks bit 0x1. Other property ids return
     * false and schedule nothing.
     */
    private boolean onChangeItemSelected(androidx.databinding.ObservableField<java.lang.Boolean> ItemSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the bits under the lock, so changes made during the pass trigger another
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> itemSelected = null;
        com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel item = mItem;
        boolean itemSelectedGet = false;

        // Any dirty bit re-reads the item's selected state, because this is the only value bound
        // from the item.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.isSelected
                    itemSelected = item.isSelected();
                }
                // Moves observer slot 0 to the current field; a null field, when no item is set,
                // drops the old registration.
                updateRegistration(0, itemSelected);


                // A null Boolean becomes false here, so an unset field reads as not selected.
                if (itemSelected != null) {
                    // read item.isSelected.get()
                    itemSelectedGet = ViewDataBinding.safeUnbox(itemSelected.get());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh. The callback reads mItem at click time, so swapping
            // items needs no new listener.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every dirty bit, passing the unboxed flag and the inner view to the
            // isSelected helper.
            com.tencent.liteav.demo.lvb.camerapush.LiveSettingsActivityKt.isSelected(this.mboundView2, itemSelectedGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel item = mItem;
        // item.onItemSelected != null
        boolean itemOnItemSelectedJavaLangObjectNull = false;
        // item.onItemSelected
        kotlin.jvm.functions.Function1<com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel, kotlin.Unit> itemOnItemSelected = null;



        // item != null

        itemJavaLangObjectNull = (item) != (null);
        // The item was copied into a local on entry, so the check and the invoke use the same
        // object. A click with no item or no onItemSelected function does nothing.
        if (itemJavaLangObjectNull) {


            // item.onItemSelected

            itemOnItemSelected = item.getOnItemSelected();

            // item.onItemSelected != null

            itemOnItemSelectedJavaLangObjectNull = (itemOnItemSelected) != (null);
            if (itemOnItemSelectedJavaLangObjectNull) {


                // item.onItemSelected.invoke(item)

                itemOnItemSelected.invoke(item);
            }
        }
    }
}
