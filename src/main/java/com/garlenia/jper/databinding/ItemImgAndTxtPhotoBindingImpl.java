/*
 * Binds a photo item to a TaskImgAndTxtItemPhotoViewModel. setItem sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings loads the image URL into the cover view and passes
 * the scale to the root ScaleLayout. The cover's click listener is attached only on a full
 * invalidate. Clicks route through a callback object to _internalCallbackOnClick, which calls the
 * view model's onClick when both are present.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemImgAndTxtPhotoBindingImpl extends ItemImgAndTxtPhotoBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id; both are located through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.garlenia.jper.view.ScaleLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback7;

    public ItemImgAndTxtPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root ScaleLayout and index 1 is the cover image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemImgAndTxtPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so only setItem or invalidateAll refresh this item.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivCover.setTag(null);
        this.mboundView0 = (com.garlenia.jper.view.ScaleLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidate-all bit. It also triggers attaching the click listener.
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
        // 2 is the variable id for item. Any other id returns false.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemPhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemPhotoViewModel Item) {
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
        // With a null item, scale stays 0 and the URL stays null, and both are still passed to the
        // adapters below.
        float itemScale = 0;
        java.lang.String itemImgUrl = null;
        com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemPhotoViewModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.scale
                    itemScale = item.getScale();
                    // read item.imgUrl
                    itemImgUrl = item.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Set once on a full invalidate, because the callback reads mItem at click time rather
            // than capturing it.
            this.ivCover.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both calls run whenever the item changes or on invalidate. A replaced item reloads
            // the image and re-applies the scale.
            com.garlenia.base.utils.CustomBindingAdapterKt.loadRoundImage(this.ivCover, itemImgUrl, 10f);
            com.garlenia.jper.ui.taskdetail.TaskImgAndTxtFragmentKt.setScaleLayout(this.mboundView0, itemScale);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemPhotoViewModel item = mItem;
        // item.onClick != null
        boolean itemOnClickJavaLangObjectNull = false;
        // item.onClick
        kotlin.jvm.functions.Function0<kotlin.Unit> itemOnClick = null;



        // A local copy of mItem keeps the checks and the call on the same object. A null item or
        // null onClick makes the click a no-op.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnClick = item.getOnClick();

            itemOnClickJavaLangObjectNull = (itemOnClick) != (null);
            if (itemOnClickJavaLangObjectNull) {


                itemOnClick.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
