/*
 * Binds one permission image tile: a LivePermissionImageItemViewModel either shows an image loaded
 * from its media path inside a frame or, when it is the add button, shows an add view and hides
 * that frame. setItem sets bit 0x1 and invalidateAll sets 0x2; executeBindings reads mediaPath and
 * addButton for either bit, applies two opposite visibilities and loads the image, and attaches
 * the two click callbacks only on 0x2. Clicks return through _internalCallbackOnClick, where
 * source id 1 calls onDeleteClick with the model and source id 2 calls onAddClick.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLivePermissionImageBindingImpl extends ItemLivePermissionImageBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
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
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    /**
     * mCallback5 has source id 1 and goes on mboundView3; mCallback6 has source id 2 and goes on
     * mboundView4.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemLivePermissionImageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, all filled from the layout, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLivePermissionImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed, and onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        // Runs last, after every view field and both callbacks are assigned, because the first
        // bind it schedules uses them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 2, the item, is accepted; any other id returns false and changes
        // nothing, and a value of another type fails the cast.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel Item) {
        // Stores the model and sets 0x1 under the lock before requesting the rebind; a null item
        // binds addButton as false and mediaPath as null.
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
        synchronized(this) {
            // Takes and clears the dirty bits under the lock, so a setItem during this pass sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemAddButton = false;
        int itemAddButtonAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel Item = mItem;
        int itemAddButtonItemAddButtonAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int androidViewViewVISIBLE = android.view.View.VISIBLE;
        java.lang.String itemMediaPath = null;
        int androidViewViewGONE = android.view.View.GONE;

        // Example: addButton true gives VISIBLE for mboundView4 and GONE for the frame
        // mboundView1, false gives the reverse, so exactly one of the two shows.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read item.mediaPath
                    itemMediaPath = Item.getMediaPath();
                    // read item.addButton
                    itemAddButton = Item.isAddButton();
                }
            // Bits 0x4 to 0x20 record the branch on the local copy only and are not stored back
            // into mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAddButton) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.addButton ? View.VISIBLE : View.GONE
                itemAddButtonAndroidViewViewVISIBLEAndroidViewViewGONE = ((itemAddButton) ? (androidViewViewVISIBLE) : (androidViewViewGONE));
                // read item.addButton ? View.GONE : View.VISIBLE
                itemAddButtonItemAddButtonAndroidViewViewGONEAndroidViewViewVISIBLE = ((itemAddButton) ? (androidViewViewGONE) : (androidViewViewVISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(itemAddButtonItemAddButtonAndroidViewViewGONEAndroidViewViewVISIBLE);
            // loadImage runs on every 0x3 pass, add-button tiles included, and receives a null
            // path when the model is null.
            com.garlenia.base.utils.CustomBindingAdapterKt.loadImage(this.mboundView2, itemMediaPath);
            this.mboundView4.setVisibility(itemAddButtonAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        // Listeners are attached only on full invalidation and read mItem at click time;
        // mboundView3's visibility is never set here, so it keeps whatever the layout gives it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView3.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel Item = mItem;
        // item.onDeleteClick
        kotlin.jvm.functions.Function1<com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel, kotlin.Unit> ItemOnDeleteClickKotlinJvmFunctionsFunction1JavaLangObjectAComGarleniaJperUiLivepermissionLivePermissionImageItemViewModelKotlinUnitAndroidXDatabindingViewDataBindingOnClickListener = null;
        // item != null
        boolean ItemJavaLangObjectNull = false;
        // item.onDeleteClick != null
        boolean ItemOnDeleteClickJavaLangObjectNull = false;
        // item.onDeleteClick.invoke(item)
        kotlin.Unit ItemOnDeleteClickInvokeItemKotlinUnit = null;
        // item.onAddClick
        kotlin.jvm.functions.Function0<kotlin.Unit> ItemOnAddClickKotlinJvmFunctionsFunction0KotlinUnitAndroidXDatabindingViewDataBindingOnClickListener = null;
        // item.onAddClick != null
        boolean ItemOnAddClickJavaLangObjectNull = false;
        // item.onAddClick.invoke()
        kotlin.Unit ItemOnAddClickInvokeKotlinUnit = null;


        switch(sourceId) {
            case 1: {
                // item
                Item = mItem;
                // item != null
                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {




                    // item.onDeleteClick
                    ItemOnDeleteClickKotlinJvmFunctionsFunction1JavaLangObjectAComGarleniaJperUiLivepermissionLivePermissionImageItemViewModelKotlinUnitAndroidXDatabindingViewDataBindingOnClickListener = Item.getOnDeleteClick();
                    // item.onDeleteClick != null
                    ItemOnDeleteClickJavaLangObjectNull = (ItemOnDeleteClickKotlinJvmFunctionsFunction1JavaLangObjectAComGarleniaJperUiLivepermissionLivePermissionImageItemViewModelKotlinUnitAndroidXDatabindingViewDataBindingOnClickListener) != (null);
                    if (ItemOnDeleteClickJavaLangObjectNull) {



                        ItemOnDeleteClickInvokeItemKotlinUnit = ItemOnDeleteClickKotlinJvmFunctionsFunction1JavaLangObjectAComGarleniaJperUiLivepermissionLivePermissionImageItemViewModelKotlinUnitAndroidXDatabindingViewDataBindingOnClickListener.invoke(Item);
                    }
                }
                break;
            }
            case 2: {
                // item
                Item = mItem;
                // item != null
                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {




                    // item.onAddClick
                    ItemOnAddClickKotlinJvmFunctionsFunction0KotlinUnitAndroidXDatabindingViewDataBindingOnClickListener = Item.getOnAddClick();
                    // item.onAddClick != null
                    ItemOnAddClickJavaLangObjectNull = (ItemOnAddClickKotlinJvmFunctionsFunction0KotlinUnitAndroidXDatabindingViewDataBindingOnClickListener) != (null);
                    if (ItemOnAddClickJavaLangObjectNull) {




                        ItemOnAddClickInvokeKotlinUnit = ItemOnAddClickKotlinJvmFunctionsFunction0KotlinUnitAndroidXDatabindingViewDataBindingOnClickListener.invoke();
                    }
                }
                break;
            }
        }
    }

    /**
     * No observable field is registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
