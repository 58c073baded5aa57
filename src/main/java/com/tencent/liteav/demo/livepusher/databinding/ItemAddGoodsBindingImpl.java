/*
 * Binds one Good to a card row: it shows the goods name of its LiveGoods, sets a checkbox from the
 * observable isSelectedField, and sends clicks on the row frame and on the checkbox to the Good's
 * onClick callback. setItem and selection changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits, recomputes only what they require and keeps
 * the observer on the current item's isSelectedField. The constructor's invalidateAll call sets
 * the bit that attaches both listeners on the first pass.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.demo.livepusher.BR;

public class ItemAddGoodsBindingImpl extends ItemAddGoodsBinding implements com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id alone; mapBindings locates all four views by their binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;

    public ItemAddGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAddGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: isSelectedField, registered as id 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x6 and 0x7 masks, so the first pass computes the name and
                // the checked state as well as attaching the listeners.
                mDirtyFlags = 0x4L;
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
        // Any id other than BR.item returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.tencent.liteav.demo.lvb.dialog.Good) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.tencent.liteav.demo.lvb.dialog.Good Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 is in both the 0x6 and 0x7 masks, so a new item rereads both its name and
            // its selection field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsSelectedField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsSelectedField(androidx.databinding.ObservableField<java.lang.Boolean> ItemIsSelectedField, int fieldId) {
        // A selection change sets only 0x1, which only the 0x7 mask contains. For example, flags
        // 0x1 refresh the checkbox but skip the name (0x1 & 0x6 is 0).
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLiveGoodsGoodsName = null;
        com.tencent.liteav.demo.lvb.dialog.Good item = mItem;
        androidx.databinding.ObservableField<java.lang.Boolean> itemIsSelectedField = null;
        java.lang.Boolean itemIsSelectedFieldGet = null;
        com.garlenia.base.appserver.server.bean.LiveGoods itemLiveGoods = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemIsSelectedFieldGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.isSelectedField
                    itemIsSelectedField = item.isSelectedField();
                }
                // Registration runs even when the field is null, which releases the observer on a
                // previous item's field.
                updateRegistration(0, itemIsSelectedField);


                if (itemIsSelectedField != null) {
                    // read item.isSelectedField.get()
                    itemIsSelectedFieldGet = itemIsSelectedField.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.isSelectedField.get())
                androidxDatabindingViewDataBindingSafeUnboxItemIsSelectedFieldGet = androidx.databinding.ViewDataBinding.safeUnbox(itemIsSelectedFieldGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.liveGoods
                    itemLiveGoods = item.getLiveGoods();
                }


                // The name stays null when the item or its liveGoods is null, and setText below
                // then receives null.
                if (itemLiveGoods != null) {
                    // read item.liveGoods.goodsName
                    itemLiveGoodsGoodsName = itemLiveGoods.getGoods_name();
                }
        }
        // Listeners are attached only under 0x4, which only invalidateAll sets. The handler reads
        // mItem when the click happens, so a new item does not need them reattached.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback8);
            this.mboundView3.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemLiveGoodsGoodsName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxItemIsSelectedFieldGet);
        }
    }
    /**
     * Both sources invoke onClick with the current item itself, so the callback gets the Good but
     * cannot tell a frame click from a checkbox click. A null item or a null callback makes the
     * click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getOnClick()
        kotlin.jvm.functions.Function1<com.tencent.liteav.demo.lvb.dialog.Good, kotlin.Unit> itemGetOnClick = null;
        // item
        com.tencent.liteav.demo.lvb.dialog.Good item = mItem;



        switch(sourceId) {
            case 1: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    // read item.getOnClick()
                    itemGetOnClick = (item).getOnClick();

                    if (itemGetOnClick != null) {
                        itemGetOnClick.invoke(item);
                    }
                }
                break;
            }
            case 2: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    // read item.getOnClick()
                    itemGetOnClick = (item).getOnClick();

                    if (itemGetOnClick != null) {
                        itemGetOnClick.invoke(item);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.isSelectedField
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
