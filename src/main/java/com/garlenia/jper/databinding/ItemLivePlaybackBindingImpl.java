/*
 * Fills a playback row from a LiveListCardItemListItemViewModel. The button takes its background,
 * text and text colour from btnBg, btnText and btnColor; text1 shows the live name of the order
 * returned by getItem, and text2 shows the time range. Two click listeners made in the constructor
 * send root and button taps to _internalCallbackOnClick, which calls onItemClick or onBtnClick on
 * whatever item is current. Bit 0x1 marks a new item and bit 0x2 a full invalidate; views refresh
 * on either bit, while listeners are attached only on 0x2.
 */
package com.garlenia.jper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.BR;

public class ItemLivePlaybackBindingImpl extends ItemLivePlaybackBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback10;
    @NonNull
    private final View.OnClickListener mCallback11;

    public ItemLivePlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped; the casts below show index 0 is the root, 1 is text1, 2 is text2
        // and 3 is cmdButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLivePlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are registered, so nothing inside the item is observed; the views change
        // only after setItem or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cmdButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        // Called last so that the listeners exist before the first pass attaches them.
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
        // Only id 2 is accepted and cast to the view model type; other ids return false.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when item is null: null texts, no background, and colour 0, which
        // as an ARGB int is fully transparent.
        java.lang.String itemBtnText = null;
        com.garlenia.base.appserver.server.bean.LiveOrder itemItem = null;
        int itemBtnColor = 0;
        com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel item = mItem;
        java.lang.String itemGetLiveName = null;
        java.lang.String itemGetTimeRange = null;
        android.graphics.drawable.Drawable itemBtnBg = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemItem null too, so the live name falls back to null rather
                // than throwing.
                if (item != null) {
                    // read item.btnText
                    itemBtnText = item.btnText();
                    // read item.item
                    itemItem = item.getItem();
                    // read item.btnColor
                    itemBtnColor = item.btnColor();
                    // read item.timeRange
                    itemGetTimeRange = item.getTimeRange();
                    // read item.btnBg
                    itemBtnBg = item.btnBg();
                }


                // read item.getLiveName()
                itemGetLiveName = (itemItem) != null ? itemItem.getLive_name() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Trace: after setItem the flags are 0x1, so 0x1 & 0x3 is nonzero and these five calls
            // update the views, while 0x1 & 0x2 is zero and the listeners below are left alone.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cmdButton, itemBtnBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmdButton, itemBtnText);
            this.cmdButton.setTextColor(itemBtnColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemGetLiveName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, itemGetTimeRange);
        }
        // Listeners are set only on a full invalidate; they read mItem at click time, so a new
        // item needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cmdButton.setOnClickListener(mCallback11);
            this.mboundView0.setOnClickListener(mCallback10);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull1 = false;



        // Any sourceId other than 1 or 2 falls through with no action.
        switch(sourceId) {
            case 1: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onItemClick();
                }
                break;
            }
            case 2: {
                // item != null
                itemJavaLangObjectNull1 = (item) != (null);
                // The same guard applies to the button: without an item the tap is ignored.
                if (itemJavaLangObjectNull1) {




                    item.onBtnClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
