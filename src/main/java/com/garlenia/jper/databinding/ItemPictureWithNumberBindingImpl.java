/*
 * Binds a PictureItem to a picture cell: its image path loads into pic, its observable selection
 * number becomes badge text in selectNo that is hidden at -1, and two clicks pass the item to its
 * preview and select callbacks. Setters and observable changes OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views they cover. Bit 0x1 marks a selectNoField change, 0x2 a new item, and 0x4 a full
 * refresh that also attaches the listeners.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.jper.R;

public class ItemPictureWithNumberBindingImpl extends ItemPictureWithNumberBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Registers the view with id selectNoContainer at slot 4 of the five-slot bindings array
        // that mapBindings fills; the superclass receives it as its container view.
        sViewsWithIds.put(R.id.selectNoContainer, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x4 before
     * the first rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPictureWithNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPictureWithNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot, used for item.selectNoField;
        // the views passed up come from slots 1, 3 and 4.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pic.setTag(null);
        this.selectNo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first executeBindings fills every view and attaches
        // both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes every mask in executeBindings, so
                // dropping older bits loses nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 (item) is handled here; any other id is ignored and reported as
        // false.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.photo.PictureItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garlenia.jper.ui.photo.PictureItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 makes executeBindings re-read both the selection number and the image path.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own item property (id 2) before scheduling the
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the registration made in executeBindings for item.selectNoField, and
                // the unchecked cast relies on that.
                return onChangeItemSelectNoField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelectNoField(androidx.databinding.ObservableField<java.lang.Integer> ItemSelectNoField, int fieldId) {
        // Only field id 0 marks the badge dirty; returning true tells the base class that a rebind
        // is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change arriving while views
            // are updated sets fresh bits and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemSelectNoFieldHidden = false;
        java.lang.String selectNoFmtNumber = null;
        java.lang.String itemItemPath = null;
        int itemSelectNoFieldVisibility = 0;
        com.garlenia.jper.ui.photo.PictureItem item = mItem;
        java.lang.Integer itemSelectNoFieldGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> itemSelectNoField = null;
        android.content.res.Resources selectNoResources = null;
        com.garlenia.jper.ui.home.auth.MediaItem itemItem = null;

        // Any of the three bits re-reads the selection number, but the image path below needs 0x2
        // or 0x4, so a bare selectNoField change (0x1) leaves the image alone.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.selectNoField
                    itemSelectNoField = item.getSelectNoField();
                }
                // Registers the current field in slot 0, or drops the old registration when it is
                // null, so a later set() on it raises onFieldChange and bit 0x1.
                updateRegistration(0, itemSelectNoField);


                if (itemSelectNoField != null) {
                    // read item.selectNoField.get()
                    itemSelectNoFieldGet = itemSelectNoField.get();
                }


                // read selectNo.getResources()
                selectNoResources = selectNo.getResources();
                // read selectNo.getResources().getString(R.string.fmtNumber, item.selectNoField.get())
                selectNoFmtNumber = selectNoResources.getString(R.string.fmtNumber, itemSelectNoFieldGet);
                // a selection number of -1 hides the badge
                itemSelectNoFieldHidden = androidx.databinding.ViewDataBinding.safeUnbox(itemSelectNoFieldGet) == -1;
            if((dirtyFlags & 0x7L) != 0) {
                if(itemSelectNoFieldHidden) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // safeUnbox turns a null number into 0, so a missing value is shown, not hidden.
                // For example, 3 gives VISIBLE with fmtNumber filled with 3, while -1 gives
                // INVISIBLE, which keeps the badge's space in the layout.
                itemSelectNoFieldVisibility = ((itemSelectNoFieldHidden) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));


            if ((dirtyFlags & 0x6L) != 0) {

                    if (item != null) {
                        // read item.item
                        itemItem = item.getItem();
                    }


                    if (itemItem != null) {
                        // read item.item.path
                        itemItemPath = itemItem.getPath();
                    }
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // The listener objects never change, so they are attached only on a full refresh
            // (0x4).
            this.mboundView2.setOnClickListener(mCallback9);
            this.pic.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for a new item or a full refresh; a null item or MediaItem passes a null path
            // to loadImage.
            com.garlenia.base.utils.CustomBindingAdapterKt.loadImage(this.pic, itemItemPath);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The text is written even when the badge is hidden, so it is already current when the
            // number leaves -1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectNo, selectNoFmtNumber);
            this.selectNo.setVisibility(itemSelectNoFieldVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garlenia.jper.ui.photo.PictureItem item = mItem;



        // mItem is read once into a local so the null check and the invoke see the same item; a
        // null item or null callback makes the click do nothing.
        switch(sourceId) {
            // Source 1 is pic: the item goes to its preview callback.
            case 1: {
                // item != null
                if (item != null) {

                    // item.onPreviewClick
                    kotlin.jvm.functions.Function1<com.garlenia.jper.ui.photo.PictureItem, kotlin.Unit> itemOnPreviewClick = item.getOnPreviewClick();

                    // item.onPreviewClick != null
                    if (itemOnPreviewClick != null) {




                        itemOnPreviewClick.invoke(item);
                    }
                }
                break;
            }
            // Source 2 is the mboundView2 frame: the item goes to its select callback.
            case 2: {
                // item != null
                if (item != null) {

                    // item.onSelectClick
                    kotlin.jvm.functions.Function1<com.garlenia.jper.ui.photo.PictureItem, kotlin.Unit> itemOnSelectClick = item.getOnSelectClick();

                    // item.onSelectClick != null
                    if (itemOnSelectClick != null) {



                        itemOnSelectClick.invoke(item);
                    }
                }
                break;
            }
        }
    }

}
